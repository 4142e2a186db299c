// Stand-in for Facebook Audience Network (not served here): no ad server is reached, so every load
// ends in NO_FILL, told to the listener once the caller's turn on the main thread is over.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {

  private AdListener listener;

  public NativeAd(Context context, String placementId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  /**
   * Unlike the real NativeAd, it never reaches a server and always reports NO_FILL.
   */
  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onError(NativeAd.this, AdError.NO_FILL);
        }
      }
    });
  }
}
