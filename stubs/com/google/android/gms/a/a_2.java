// Stand-in for Google Cloud Messaging's client (not served here): reads a push intent's message type.
package com.google.android.gms.a;

import android.content.Context;
import android.content.Intent;

public class a_2 {

  private static a_2 instance;

  public static synchronized a_2 a(Context context) {
    if (instance == null) {
      instance = new a_2();
    }
    return instance;
  }

  /** The intent's message_type extra, "gcm" when absent. */
  public String a(Intent intent) {
    String type = intent.getStringExtra("message_type");
    return type != null ? type : "gcm";
  }
}
