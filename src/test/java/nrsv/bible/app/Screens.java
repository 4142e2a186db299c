/*
 * Helpers that open screens in the same chain the app follows. The main activity is started first.
 * Each next activity is built from the intent its predecessor last started. Verses is held until
 * its adapter's cursor changes, because the chapter arrives after the activity's setup returns.
 * The other helpers reach into bound rows, the long-press menu dialog, the options menu, the
 * snackbar and the list at a screen's root.
 */
package nrsv.bible.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Opens the screens as the app does, and waits for a chapter's rows. */
class Screens {

  /** Starts the app: MainActivity lists the books and stores bookTotal. */
  static MainActivity start() {
    // setup takes the activity through create, start, resume and visible, so its list is laid out
    // when this returns.
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** The activity that `from` started last, built from its intent. */
  static <T extends Activity> T next(Activity from, Class<T> type) {
    // getNextStartedActivity removes the intent from the queue, so each call yields the next one;
    // peekNextStartedActivity would leave it there.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    // Given null, loaded waits for the first cursor of all.
    return activity instanceof Verses ? (T) loaded((Verses) activity, null) : activity;
  }

  /** Opens the chapter as Chapters does, at the verse when it is not 0. */
  static Verses chapter(int book, int chapter, int verse) {
    Activity main = start();
    BibleDatabase bibleDb = BibleDatabase.openFor(main);
    // Passes the chapter count and book name the way Chapters does; verse 0 opens the chapter at
    // its top.
    Chapters.open(main, book, chapter, bibleDb.getChapterCount(book), bibleDb.getBookName(book), verse);
    return next(main, Verses.class);
  }

  /** Waits until the chapter's cursor is no longer `before`. */
  static Verses loaded(Verses verses, Cursor before) {
    // At most 500 rounds of 10 ms, about five seconds. If the cursor never changes, the loop falls
    // through without failing, and the caller's assertions see the old rows.
    for (int i = 0; i < 500 && verses.adapter.getCursor() == before; i++) {
      // idle runs the tasks posted to the main thread, and the sleep gives background loading time
      // to post its result.
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // One more idle, so work posted right after the cursor swap has run too.
    shadowOf(Looper.getMainLooper()).idle();
    return verses;
  }

  /** The row of the chapter's nth verse, as the list binds it. */
  static View row(Verses verses, int verse) {
    // Verse n sits at adapter position n − 1. With a null convertView the adapter inflates a fresh
    // row, which is not the child shown on screen.
    return verses.adapter.getView(verse - 1, null, verses.versesList);
  }

  /** Long-presses the verse's row: the context menu's item, or null when the menu hides it. */
  static MenuItem contextItem(Verses verses, int verse, int id) {
    // getChildAt counts only visible children, so the first visible position is subtracted. For
    // example, verse 2 with nothing scrolled is child 2.
    verses.versesList.getChildAt(verse - verses.versesList.getFirstVisiblePosition()).performLongClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The context menu shows as an AlertDialog whose list items are the MenuItems themselves. A
    // hidden item is absent from that list, hence the null below.
    ListAdapter items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
    for (int i = 0; i < items.getCount(); i++) {
      if (((MenuItem) items.getItem(i)).getItemId() == id) {
        return (MenuItem) items.getItem(i);
      }
    }
    return null;
  }

  /** The options menu, built through the activity's own onCreateOptionsMenu. */
  static Menu options(Verses verses) {
    Menu menu = new MenuBuilder(verses);
    verses.onCreateOptionsMenu(menu);
    return menu;
  }

  /** The text of the message that the screen shows last. */
  static String message(Activity activity) {
    shadowOf(Looper.getMainLooper()).idle();
    // Idles first so the snackbar is shown; with no snackbar on screen the cast view is null and
    // getText fails.
    return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
  }

  /** The list that a list screen shows. */
  static ListView list(Activity activity) {
    // Only works on screens whose list is the root of their content view.
    return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }
}
