package nrsv.bible.app.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

public class GcmIntentService extends IntentService {
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String messageType = com.google.android.gms.a.a_2.a(this).a(intent);

        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            // Message types other than these three produce nothing.
            if ("send_error".equals(messageType)) {
                d.a(this,
                        "Send error",
                        extras.toString(),
						null);
            } else if ("deleted_messages".equals(messageType)) {
                d.a(this,
                        "Deleted messages on server",
                        extras.toString(),
                        null);
            } else if ("gcm".equals(messageType)) {
                // A missing or empty Link is passed on as null, the same as the error branches.
                if (extras.getString("Link") != null && !extras.getString("Link").equals("")) {
                    d.a(this, extras.getString("Title"), extras.getString("Description"), extras.getString("Link"));
                } else {
                    d.a(this, extras.getString("Title"), extras.getString("Description"), null);
                }
            }
        }
        // Reached for every intent, including ones with empty extras or a message type no branch
        // matches.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }
}
