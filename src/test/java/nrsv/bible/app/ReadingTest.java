/*
 * Drives the app from the book list to Genesis 1 and checks how each verse row is bound. It also
 * checks a chapter opened at a verse, and a direct query to the content provider. The note, the
 * mark and the font size are seeded before any screen opens, because the rows read them when
 * Verses binds the chapter. Screens does the launching, follows each started intent and waits for
 * the chapter's cursor.
 */
package nrsv.bible.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Start, a book, a chapter: the chapter as it reads; and a chapter opened at a verse. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

  /**
   * Gives null when the row has no view with that id, so the caller fails on its next call rather
   * than here.
   */
  static TextView view(View row, int id) {
    return (TextView) row.findViewById(id);
  }

  /**
   * getTypeface can give null for a view that never had a typeface set, so null counts as NORMAL.
   */
  static int style(View row) {
    Typeface typeface = view(row, R.id.ver_texto).getTypeface();
    return typeface == null ? Typeface.NORMAL : typeface.getStyle();
  }

  @Test
  public void startBookAndChapterShowTheChapter() throws Exception {
    MainActivity main = Screens.start();
    BibleDatabase bibleDb = new BibleDatabase(main).open();
    bibleDb.setNote(2, "Light first|kept after the bar");
    // Marks verse "1", so the test expects the first row to carry colorMark and the second to keep
    // colorNormal.
    bibleDb.toggleMark("1");
    // Written before the chapter opens. The test then expects verse text at 22 and the verse
    // number at 24.
    main.getSharedPreferences("BiblePreferences", 0).edit().putInt("fontSize", 22).apply();

    // Position 0 is Genesis, the first book in the list, and a null view is enough for the click
    // listener.
    Screens.list(main).performItemClick(null, 0, 0);
    Chapters chapters = Screens.next(main, Chapters.class);
    assertEquals(3, Screens.list(chapters).getCount());
    Screens.list(chapters).performItemClick(null, 0, 0);
    Verses verses = Screens.next(chapters, Verses.class);

    assertEquals("Genesis 1", verses.titleView.getText().toString());
    assertEquals(4, verses.versesList.getCount());
    View first = Screens.row(verses, 1);
    View second = Screens.row(verses, 2);
    View third = Screens.row(verses, 3);
    assertEquals("God makes the world", view(first, R.id.ver_head).getText().toString());
    assertEquals(View.GONE, view(second, R.id.ver_head).getVisibility());
    assertEquals("See a note on light.", view(second, R.id.ver_com).getText().toString());
    // The span range 0 to 20 covers all of "See a note on light.", which is exactly 20 characters
    // long.
    assertEquals(1, ((Spanned) view(second, R.id.ver_com).getText()).getSpans(0, 20, URLSpan.class).length);
    assertEquals(View.GONE, view(first, R.id.ver_com).getVisibility());
    assertEquals("Light first", view(second, R.id.ver_nota).getText().toString());
    assertEquals(View.GONE, view(first, R.id.ver_nota).getVisibility());
    assertEquals(verses.colorMark, ((ColorDrawable) first.getBackground()).getColor());
    assertEquals(verses.colorNormal, ((ColorDrawable) second.getBackground()).getColor());
    assertEquals(Typeface.ITALIC, style(third));
    assertEquals(Typeface.NORMAL, style(second));
    assertEquals(22f, view(third, R.id.ver_texto).getTextSize(), 0.01);
    assertEquals(24f, view(third, R.id.ver_numero).getTextSize(), 0.01);

    // A chapter opened from Chapters goes back by starting Chapters again with the book's extras.
    // A chapter opened at a verse only finishes, as in the test below.
    verses.onBackPressed();
    Intent back = shadowOf(verses).getNextStartedActivity();
    assertEquals(Chapters.class.getName(), back.getComponent().getClassName());
    assertEquals(1, back.getIntExtra("Book", 0));
    assertEquals("Genesis", back.getStringExtra("BookName"));
  }

  /** In touch mode, as on a phone, on a screen that shows about one row: the verse stands at the top. */
  @Test
  @Config(qualifiers = "h300dp")
  public void aVerseOpensSelectedAndBackFinishes() {
    InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    // Book 1, chapter 2, opened at verse 2.
    Verses verses = Screens.chapter(1, 2, 2);
    assertEquals(2, verses.versesList.getFirstVisiblePosition());
    verses.onBackPressed();
    assertTrue(verses.isFinishing());
  }

  @Test
  public void theProviderReadsTheChapterFromSelectionAndTheBookFromSortOrder() {
    // Selection "2" is taken as the chapter and sort order "3" as the book, Jonah, the third name
    // in the list, so Jonah 2 gives three rows.
    Cursor jonah2 = Screens.start().getContentResolver().query(BibleData.CONTENT_URI, null, "2", null, "3");
    assertEquals(3, jonah2.getCount());
    jonah2.moveToFirst();
    // getColumnIndex gives -1 when no "texto" column exists, and getString then fails.
    assertEquals("From inside the fish Jonah prayed to God.", jonah2.getString(jonah2.getColumnIndex("texto")));
  }
}
