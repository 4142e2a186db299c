// Stand-in for Google Mobile Ads (not served here): no ad server is reached, so every request
// ends in "no fill", told to the listener once the caller's turn on the main thread is over.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeExpressAdView extends View {

  private AdListener listener;

  public NativeExpressAdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize size) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  /**
   * Unlike the real view, it never requests an ad and always reports ERROR_CODE_NO_FILL. Size,
   * unit id, destroy, pause and resume do nothing here.
   */
  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
      }
    });
  }

  public void destroy() {
  }

  public void pause() {
  }

  public void resume() {
  }
}
