/*
 * Checks with Robolectric how the Verses screen fills its ad area and what it logs: ads need a
 * network, the second network also needs its app, and each failure is recorded through Analytics.
 */
package nrsv.bible.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The chapter's native ads and the analytics that the screens send. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

  /**
   * Gathers the messages logged under the tag Analytics during the test, in logging order.
   */
  static List<String> analytics() {
    List<String> records = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
      records.add(item.msg);
    }
    return records;
  }

  @Test
  public void theAdFillsAdLayoutAndWhenItFailsTheOtherNetworkIsTried() {
    MainActivity main = Screens.start();
    PackageInfo facebook = new PackageInfo();
    facebook.packageName = "com.facebook.katana";
    // Installing this package makes the second network's check pass, so a failed first ad can fall
    // through to it.
    shadowOf(main.getPackageManager()).installPackage(facebook);
    Chapters.open(main, 2, 1, 2, "Ruth", 0);
    Intent ruth1 = shadowOf(main).getNextStartedActivity();
    Verses verses = Robolectric.buildActivity(Verses.class, ruth1).create().get();
    assertTrue(verses.adLayout.getChildAt(0) instanceof NativeExpressAdView);

    // Running the queued main-thread work delivers the ad loads' failures; both are logged and the
    // layout is left empty.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, verses.adLayout.getChildCount());
    assertTrue(analytics().contains("screen Verses"));
    assertTrue(analytics().contains("event Admob / Native / Error: 3"));
    assertTrue(analytics().contains("event FB Ads / Native / Error: 1001 No fill"));
  }

  @Test
  public void noAdsOfflineNorTheOtherNetworkWithoutItsAppAndNoBannerClearsTheFooter() {
    Verses verses = Screens.chapter(1, 1, 0);
    assertTrue(analytics().contains("event Admob / Native / Error: 3"));
    assertTrue(analytics().toString().indexOf("FB Ads") < 0);

    // With no active network canShowAds is false, so the rebuilt screen adds nothing to adLayout.
    shadowOf((ConnectivityManager) verses.getSystemService(Verses.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    verses = Robolectric.buildActivity(Verses.class, verses.getIntent()).create().get();
    assertEquals(0, verses.adLayout.getChildCount());

    // The pref written through this screen's prefs is read by the next screen Screens.chapter
    // opens.
    verses.prefs.edit().putBoolean("noBanner", true).apply();
    verses = Screens.chapter(1, 1, 0);
    assertEquals(View.GONE, verses.footer.getVisibility());
    assertEquals(0, verses.content.getPaddingBottom());
  }
}
