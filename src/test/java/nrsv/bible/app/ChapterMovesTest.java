/*
 * Drives Verses screens over a small three-book text, Genesis with 3 chapters and Ruth and Jonah
 * with 2 each, checking which chapter each control opens, the stored preferences, the speech
 * engine's spoken texts, button tints and search results. Started activities are read back through
 * Robolectric shadows rather than followed, and dialogs are answered by clicking their list items.
 */
package nrsv.bible.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

/** Moving between chapters, reading aloud, the show/hide switches, text size, the chapter picker and search. */
@RunWith(RobolectricTestRunner.class)
public class ChapterMovesTest {

  /** Book, chapter/chapter total and book name of the chapter that `from` opened, or null. */
  static String opened(Verses from) {
    // Takes the next started Intent off the shadow's queue, so each call sees a new opening; Ruth
    // chapter 2 of 2 reads "2 2/2 Ruth".
    Intent next = shadowOf(from).getNextStartedActivity();
    return next == null ? null : next.getIntExtra("Book", 0) + " " + next.getIntExtra("Chap", 0) + "/"
        + next.getIntExtra("ChapQuant", 0) + " " + next.getStringExtra("BookName");
  }

  static void assertTint(Verses verses, int color, ImageView button) {
    // Tints are set as SRC_ATOP colour filters, so the expected filter is rebuilt from the
    // resource colour and compared with the button's.
    assertEquals(new PorterDuffColorFilter(verses.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP),
        button.getColorFilter());
  }

  static String last(Verses verses, String bookName) {
    // Verses saves the last chapter opened per book under "last" plus the book name, as a string.
    return verses.prefs.getString("last" + bookName, null);
  }

  /** Picks the nth choice of the dialog that shows last. */
  static void pick(int which) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, 0);
  }

  /**
   * Sends a down, five evenly spaced moves 10 ms apart and an up at 60 ms straight to the list's
   * touch listener; 240 pixels in 60 ms is far over the 100 thresholds.
   */
  static void drag(Verses verses, float fromX, float fromY, float toX, float toY) {
    View.OnTouchListener touch = shadowOf(verses.versesList).getOnTouchListener();
    long time = SystemClock.uptimeMillis();
    touch.onTouch(verses.versesList, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
    for (int i = 1; i <= 5; i++) {
      touch.onTouch(verses.versesList, MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE,
          fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
    }
    touch.onTouch(verses.versesList, MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, toX, toY, 0));
  }

  @Test
  public void prevAndNextMoveAChapterAcrossBooksAndStopAtTheEnds() {
    Verses ruth1 = Screens.chapter(2, 1, 0);
    ruth1.nextButton.performClick();
    assertEquals("2 2/2 Ruth", opened(ruth1));
    assertEquals("2", last(ruth1, "Ruth"));
    // Going back from a book's first chapter opens the previous book at its last chapter, here
    // Genesis 3 of 3, and records that chapter.
    ruth1.prevButton.performClick();
    assertEquals("1 3/3 Genesis", opened(ruth1));
    assertEquals("3", last(ruth1, "Genesis"));

    Verses ruth2 = Screens.chapter(2, 2, 0);
    ruth2.prevButton.performClick();
    assertEquals("2 1/2 Ruth", opened(ruth2));
    // Going on from a book's last chapter opens the next book at chapter 1.
    ruth2.nextButton.performClick();
    assertEquals("3 1/2 Jonah", opened(ruth2));
    assertEquals("1", last(ruth2, "Jonah"));

    Verses first = Screens.chapter(1, 1, 0);
    // At the first chapter of the first book the previous button is gray and opens nothing; the
    // last chapter of the last book mirrors this.
    assertTint(first, R.color.colorGray, first.prevButton);
    assertTint(first, R.color.colorPrimary, first.nextButton);
    first.prevButton.performClick();
    assertNull(opened(first));
    Verses last = Screens.chapter(3, 2, 0);
    assertTint(last, R.color.colorPrimary, last.prevButton);
    assertTint(last, R.color.colorGray, last.nextButton);
    last.nextButton.performClick();
    assertNull(opened(last));

    // The init menu item goes back to the book list.
    last.onOptionsItemSelected(Screens.options(last).findItem(R.id.init));
    Intent home = shadowOf(last).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
  }

  @Test
  public void swipesMoveAChapterAndScrollingHidesTheTopMenu() {
    Verses ruth1 = Screens.chapter(2, 1, 0);
    // A leftward drag opens the next chapter and a rightward one the previous, as the buttons do.
    drag(ruth1, 300, 100, 60, 105);
    assertEquals("2 2/2 Ruth", opened(ruth1));
    drag(ruth1, 60, 100, 300, 95);
    assertEquals("1 3/3 Genesis", opened(ruth1));
    // Dragging upward scrolls the list down and hides the top menu; dragging back down shows it.
    drag(ruth1, 100, 300, 100, 150);
    assertEquals(View.GONE, ruth1.topMenu.getVisibility());
    drag(ruth1, 100, 150, 100, 300);
    assertEquals(View.VISIBLE, ruth1.topMenu.getVisibility());
  }

  /**
   * The speech engine as a device runs it, where Robolectric's differs: a null text is refused
   * with ERROR, and it is speaking from the first text until stop.
   */
  @Implements(TextToSpeech.class)
  public static class DeviceEngine extends ShadowTextToSpeech {

    @Implementation
    @Override
    protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
      // Null texts are refused here, so they never enter the spoken list.
      return text == null ? TextToSpeech.ERROR : super.speak(text, queueMode, params, utteranceId);
    }

    @Implementation
    protected boolean isSpeaking() {
      // Speaking counts from the first recorded text until stop, with no end of utterance.
      return !getSpokenTextList().isEmpty() && !isStopped();
    }
  }

  @Test
  @Config(shadows = DeviceEngine.class)
  public void theSoundButtonAndMenusSpeakTheChapterOrVerseButNotWhileSearching() {
    Verses verses = Screens.chapter(3, 2, 0);
    // The screen's init listener is told of success by hand, so the engine counts as ready.
    shadowOf(verses.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    MenuItem search = Screens.options(verses).findItem(R.id.search);
    // While the search view is expanded the sound button is gray and a click speaks nothing.
    search.expandActionView();
    assertTint(verses, R.color.colorGray, verses.soundButton);
    verses.soundButton.performClick();
    assertEquals(0, shadowOf(verses.tts).getSpokenTextList().size());
    search.collapseActionView();
    assertTint(verses, R.color.colorPrimary, verses.soundButton);

    // The listen item speaks the book and chapter, then each verse's text in order.
    verses.onOptionsItemSelected(Screens.options(verses).findItem(R.id.listen));
    assertEquals(Arrays.asList("Jonah 2", "From inside the fish Jonah prayed to God.",
        "Jonah promised to keep the vows he had made.", "God spoke to the fish, and it put Jonah out on dry land."),
        shadowOf(verses.tts).getSpokenTextList());
    // Black marks speaking; a second click stops the engine and the tint returns to primary.
    assertTint(verses, R.color.colorBlack, verses.soundButton);
    verses.soundButton.performClick();
    assertEquals(true, shadowOf(verses.tts).isStopped());
    assertTint(verses, R.color.colorPrimary, verses.soundButton);

    // A verse's context listen speaks "book chapter verse" and that verse's text, appended after
    // the four earlier texts at positions 4 and 5.
    verses.onContextItemSelected(Screens.contextItem(verses, 1, R.id.listen));
    assertEquals(Arrays.asList("Jonah 2 1", "From inside the fish Jonah prayed to God."),
        shadowOf(verses.tts).getSpokenTextList().subList(4, 6));
  }

  @Test
  public void theButtonsAndMenuItemsShowAndHideCommentsAndNotes() {
    Verses verses = Screens.chapter(1, 1, 0);
    // Verse id 2 gets a note so its note view has something to show or hide.
    verses.bibleDb.setNote(2, "Light");
    assertEquals("Hide comments", Screens.options(verses).findItem(R.id.comen).getTitle().toString());
    // The two buttons are clicked on separate fresh screens, showing that both switches persist
    // across screens.
    verses.commentsButton.performClick();
    Screens.chapter(1, 1, 0).notesButton.performClick();

    Verses hidden = Screens.chapter(1, 1, 0);
    assertEquals(View.GONE, Screens.row(hidden, 2).findViewById(R.id.ver_com).getVisibility());
    assertEquals(View.GONE, Screens.row(hidden, 2).findViewById(R.id.ver_nota).getVisibility());
    assertTint(hidden, R.color.colorBlack, hidden.commentsButton);
    assertEquals("Show comments", Screens.options(hidden).findItem(R.id.comen).getTitle().toString());
    // The comment and note menu items switch the two back on, each again from its own fresh
    // screen.
    hidden.onOptionsItemSelected(Screens.options(hidden).findItem(R.id.comen));
    Verses notesHidden = Screens.chapter(1, 1, 0);
    notesHidden.onOptionsItemSelected(Screens.options(notesHidden).findItem(R.id.note));

    Verses shown = Screens.chapter(1, 1, 0);
    assertEquals(View.VISIBLE, Screens.row(shown, 2).findViewById(R.id.ver_com).getVisibility());
    assertEquals(View.VISIBLE, Screens.row(shown, 2).findViewById(R.id.ver_nota).getVisibility());
  }

  @Test
  public void textSizeStoresTheChoiceAndReopensTheChapterInIt() {
    Verses verses = Screens.chapter(3, 1, 0);
    verses.fontButton.performClick();
    // Choice 1 is "18"; the screen then finishes and a new one opens on Jonah 1.
    pick(1);
    assertEquals(18, verses.prefs.getInt("fontSize", 0));
    assertEquals(true, verses.isFinishing());
    Verses reopened = Screens.next(verses, Verses.class);
    assertEquals("Jonah 1", reopened.titleView.getText().toString());
    assertEquals(18f, ((TextView) Screens.row(reopened, 1).findViewById(R.id.ver_texto)).getTextSize(), 0.01);

    reopened.onOptionsItemSelected(Screens.options(reopened).findItem(R.id.text_size));
    pick(3);
    assertEquals(26, reopened.prefs.getInt("fontSize", 0));
  }

  @Test
  public void theTitlesAndMenuOpenTheChapterPicker() {
    Verses verses = Screens.chapter(1, 1, 0);
    // The title, the first row's first view and the chapters menu all open the same picker;
    // choices 2, 1 and 0 open chapters 3, 2 and 1.
    verses.titleView.performClick();
    pick(2);
    assertEquals("1 3/3 Genesis", opened(verses));
    ((ViewGroup) verses.versesList.getChildAt(0)).getChildAt(0).performClick();
    pick(1);
    assertEquals("1 2/3 Genesis", opened(verses));
    verses.onOptionsItemSelected(Screens.options(verses).findItem(R.id.chapters));
    pick(0);
    assertEquals("1 1/3 Genesis", opened(verses));
  }

  @Test
  public void searchListsTheWholeChapterForOneCharacterAndMatchesForTwo() {
    Verses verses = Screens.chapter(1, 1, 0);
    // A one-character query returns the whole chapter of 3 verses; two characters narrow it to the
    // single verse holding "li", verse 2.
    assertEquals(3, verses.adapter.getFilterQueryProvider().runQuery("l").getCount());
    Cursor light = verses.adapter.getFilterQueryProvider().runQuery("li");
    assertEquals(1, light.getCount());
    light.moveToFirst();
    assertEquals(2, light.getInt(light.getColumnIndex("numero")));

    MenuItem search = Screens.options(verses).findItem(R.id.search);
    search.expandActionView();
    Cursor before = verses.adapter.getCursor();
    // Typing in the expanded search reloads the list with only the matching verse; collapsing the
    // view brings back all 3.
    verses.onQueryTextChange("light");
    assertEquals(1, Screens.loaded(verses, before).adapter.getCount());
    before = verses.adapter.getCursor();
    search.collapseActionView();
    assertEquals(3, Screens.loaded(verses, before).adapter.getCount());
  }
}
