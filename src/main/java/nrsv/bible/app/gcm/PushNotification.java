/*
 * Builds and posts a single notification for a push message, creating its channel first on Android
 * 8 and later.
 */
package nrsv.bible.app.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import nrsv.bible.app.MainActivity;
import nrsv.bible.app.R;

/** Posts a push message as a notification; a tap opens its link when it has one, else the app. */
public class PushNotification {

    private static final String CHANNEL = "push";

    public static void show(Context context, String title, String text, String link) {
        // A link becomes a VIEW intent for that URI, handled by whichever app claims it; without
        // one the tap starts MainActivity.
        Intent open = link != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(link)) : new Intent(context, MainActivity.class);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does nothing, so this may run for every
            // message.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 1 makes each message replace the one before; request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent, giving it the new Intent's extras.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
