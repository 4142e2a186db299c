// Stand-in for Google Cloud Messaging's client (not served here): reads a push intent's message type.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {

  private static GoogleCloudMessaging instance;

  public static synchronized GoogleCloudMessaging getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleCloudMessaging();
    }
    return instance;
  }

  /** The intent's message_type extra, "gcm" when absent. */
  public String getMessageType(Intent intent) {
    String type = intent.getStringExtra("message_type");
    return type != null ? type : "gcm";
  }
}
