/*
 * Sends a GCM receive broadcast to the app and lets the manifest's receiver start GcmIntentService
 * under a wake lock. The test then runs the service's handler itself and reads the posted
 * notification. It checks the title, the text and where a tap leads for ordinary messages. It also
 * checks the notices posted for send errors and deleted messages.
 */
package nrsv.bible.app.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import nrsv.bible.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** A push message, from the manifest's receiver through GcmIntentService to its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

  static Notification push(String type, String link) {
    Application app = RuntimeEnvironment.getApplication();
    // setPackage limits the broadcast to this app's own receivers.
    Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
        .putExtra("Title", "Advent").putExtra("Description", "A reading for today")
        .putExtra("message_type", type).putExtra("Link", link);
    app.sendBroadcast(message);
    // Broadcasts are delivered on the main looper, so it has to be idled before the started
    // service shows up.
    shadowOf(Looper.getMainLooper()).idle();
    Intent work = shadowOf(app).getNextStartedService();
    assertEquals(GcmIntentService.class.getName(), work.getComponent().getClassName());
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    // create only builds the service; onHandleIntent is called directly so the work runs on the
    // test's thread.
    Robolectric.buildService(GcmIntentService.class, work).create().get().onHandleIntent(work);
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    // Reads the first notification the manager holds.
    return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
  }

  static String title(Notification notification) {
    return notification.extras.getString(Notification.EXTRA_TITLE);
  }

  @Test
  public void aMessageOpensItsLinkOrElseTheApp() {
    // Type "gcm" with a link: the tap is expected to open the link's URI.
    Notification linked = push("gcm", "https://example.org/advent");
    assertEquals("Advent", title(linked));
    assertEquals("A reading for today", linked.extras.getString(Notification.EXTRA_TEXT));
    assertEquals(Uri.parse("https://example.org/advent"), shadowOf(linked.contentIntent).getSavedIntent().getData());

    // A null message_type is read as "gcm" by GoogleCloudMessaging. With an empty link the tap
    // opens MainActivity instead.
    Notification plain = push(null, "");
    assertEquals("Advent", title(plain));
    assertEquals(MainActivity.class.getName(),
        shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void sendErrorsAndDeletedMessagesPostTheirOwnNotices() {
    // These two types are expected to post fixed titles in place of the Title extra.
    assertEquals("Send error", title(push("send_error", null)));
    assertEquals("Deleted messages on server", title(push("deleted_messages", null)));
  }
}
