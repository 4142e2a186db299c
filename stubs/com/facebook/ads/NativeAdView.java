// Stand-in for Facebook Audience Network (not served here): renders a loaded ad as a plain view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

  public enum Type {
    HEIGHT_100
  }

  /**
   * Ignores the ad and the type, unlike the real renderer: it gives a blank View that carries only
   * the background colour.
   */
  public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
    View view = new View(context);
    view.setBackgroundColor(attributes.backgroundColor);
    return view;
  }
}
