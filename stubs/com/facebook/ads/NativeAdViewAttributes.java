// Stand-in for Facebook Audience Network (not served here): the colours of a rendered ad.
package com.facebook.ads;

public class NativeAdViewAttributes {

  int backgroundColor;

  public NativeAdViewAttributes setBackgroundColor(int color) {
    backgroundColor = color;
    return this;
  }

  /**
   * Title and button colours are dropped here; only the background colour reaches render.
   */
  public NativeAdViewAttributes setTitleTextColor(int color) {
    return this;
  }

  public NativeAdViewAttributes setButtonColor(int color) {
    return this;
  }
}
