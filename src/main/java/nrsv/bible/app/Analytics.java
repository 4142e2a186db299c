/*
 * Gives the app one shared recorder whose events and screens go to the Android log under the tag
 * Analytics, in the forms AdsTest reads back.
 */
package nrsv.bible.app;

import android.content.Context;
import android.util.Log;

/**
 * One for the app: records each event and screen in the log. No analytics service is reached; the
 * log stands in for it.
 */
public class Analytics {

  private static final String TAG = "Analytics";
  private static Analytics instance;

  public final Tracker tracker = new Tracker();

  /**
   * The context is unused; synchronized so two first calls still make only one instance.
   */
  public static synchronized Analytics getInstance(Context context) {
    if (instance == null) {
      instance = new Analytics();
    }
    return instance;
  }

  public void sendEvent(String category, String action, String label) {
    Log.i(TAG, "event " + category + " / " + action + " / " + label);
  }

  public static class Tracker {

    public void sendScreen(String name) {
      Log.i(TAG, "screen " + name);
    }
  }
}
