/*
 * Turns each incoming Google Cloud Messaging intent into a push notification on the service's
 * worker thread, picking the title and text by the message type, then releases the wake lock
 * through the receiver that started the service.
 */
package nrsv.bible.app.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String messageType = GoogleCloudMessaging.getInstance(this).getMessageType(intent);

        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            // Error and deleted-message types show the whole bundle as text, while other unmatched
            // types show nothing.
            if ("send_error".equals(messageType)) {
                PushNotification.show(this,
                        "Send error",
                        extras.toString(),
						null);
            } else if ("deleted_messages".equals(messageType)) {
                PushNotification.show(this,
                        "Deleted messages on server",
                        extras.toString(),
                        null);
            } else if ("gcm".equals(messageType)) {
                // A null or empty Link falls through to the call that passes null.
                if (extras.getString("Link") != null && !extras.getString("Link").equals("")) {
                    PushNotification.show(this, extras.getString("Title"), extras.getString("Description"), extras.getString("Link"));
                } else {
                    PushNotification.show(this, extras.getString("Title"), extras.getString("Description"), null);
                }
            }
        }
        // Runs after every branch, including an empty bundle, so the wake lock is released.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }
}
