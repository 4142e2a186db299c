/*
 * Static helpers the screens call for unit conversion, book names, messages and a background fade,
 * plus the checks that decide whether ads are asked for, which combine the network state with
 * whether a package is installed.
 */
package nrsv.bible.app;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;

/** Helpers shared by the screens. */
public class AppUtils {

  /**
   * Scales by the screen density and rounds to the nearest pixel: 16 dp at density 1.5 gives 24
   * px, and 3 dp gives 4.5, rounded to 5.
   */
  public static int dpToPx(Context context, int dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  /** The book name to show for the translation in the pref pazMundial; DEFAULT shows it as stored. */
  public static String formatBookName(String name, String translation) {
    // For example, "Ruth" with translation "X" becomes "Ruth (X)".
    return "DEFAULT".equals(translation) ? name : name + " (" + translation + ")";
  }

  /** A Snackbar on the view: "SHORT" shows briefly, anything else long. */
  public static void showMessage(Context context, View view, String text, String length) {
    Snackbar.make(view, text, "SHORT".equals(length) ? Snackbar.LENGTH_SHORT : Snackbar.LENGTH_LONG).show();
  }

  /** True when the music stream is below a quarter of its range. */
  public static boolean isVolumeLow(Context context) {
    AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    // The integer division floors the quarter: with a maximum of 15 the limit is 3, so volumes 0
    // to 2 count as low.
    return audio.getStreamVolume(AudioManager.STREAM_MUSIC) < audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 4;
  }

  /** Fades the view's background from one colour to the other. */
  public static void animateBackground(Context context, final View view, int from, int to, int ms) {
    // ArgbEvaluator blends each colour channel separately, so from and to must be packed ARGB
    // ints, not resource ids; the listener applies the blended colour on every frame.
    ValueAnimator fade = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
    fade.setDuration(ms);
    fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animator) {
        view.setBackgroundColor((Integer) animator.getAnimatedValue());
      }
    });
    fade.start();
  }

  public static boolean isAppInstalled(Context context, String packageName) {
    try {
      // Only whether the lookup throws NameNotFoundException matters; the returned details are
      // discarded.
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /** The ads in stubs/ are stand-ins with no SDK to start, so there is nothing to do here. */
  public static void initAds(Activity activity) {
  }

  /** Ads are asked for only while the device is online. */
  public static boolean canShowAds(Context context) {
    // getActiveNetworkInfo gives null when no network is active, which counts as offline here.
    NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return network != null && network.isConnected();
  }

  /** The second network's ads only when its app is installed. */
  public static boolean canShowFacebookAds(Context context) {
    return canShowAds(context) && isAppInstalled(context, "com.facebook.katana");
  }
}
