/*
 * Finds the launcher activity through the package manager, as the device would, and builds it with
 * the launch intent. It reads every book name from the list's adapter and checks the names and the
 * stored bookTotal. It then draws the decor view into a bitmap and saves it as a PNG. Native
 * graphics mode makes that drawing produce real pixels.
 */
package nrsv.bible.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The README's start command: launches the manifest's launcher activity, prints what it lists and
 * writes a picture of the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

  @Test
  public void launcherListsTheBooks() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // Resolved from the manifest's launcher filter; without one the intent is null and the next
    // line fails.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity main = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

    ListView books = Screens.list(main);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < books.getCount(); i++) {
      // Each book row is itself a TextView.
      names.add(((TextView) books.getAdapter().getView(i, null, books)).getText().toString());
    }
    System.out.println("The first screen lists: " + names);
    assertEquals(Arrays.asList("Genesis", "Ruth", "Jonah"), names);
    assertEquals(3, main.getSharedPreferences("BiblePreferences", 0).getInt("bookTotal", 0));

    View screen = main.getWindow().getDecorView();
    // createBitmap throws on a zero width or height, so this relies on setup having laid out the
    // window.
    Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(picture));
    // The path is relative to the working directory; if no target folder exists there, opening the
    // file throws.
    try (FileOutputStream png = new FileOutputStream("target/start.png")) {
      // PNG is lossless, so Android ignores the quality value of 100.
      picture.compress(Bitmap.CompressFormat.PNG, 100, png);
    }
  }
}
