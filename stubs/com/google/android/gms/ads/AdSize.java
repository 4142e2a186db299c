// Stand-in for Google Mobile Ads (not served here): the ad sizes the app asks for.
package com.google.android.gms.ads;

public class AdSize {

  /**
   * It carries no width or height, unlike the real AdSize.
   */
  public static final AdSize SMART_BANNER = new AdSize();
}
