/*
 * Redirects each incoming push intent, extras intact, to GcmIntentService through
 * startWakefulService, whose wake lock lasts until completeWakefulIntent is called with that
 * intent.
 */
package nrsv.bible.app.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/** Hands each push message on to GcmIntentService, holding a wake lock until the service completes it. */
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, intent.setComponent(new ComponentName(context, GcmIntentService.class)));
    }
}
