/*
 * Opens Ruth 1, book 2, chapter 1, on a tall screen, so that every verse row is laid out as a
 * child. It then drives a tap, the long-press menu, Facebook sharing, the note dialog and the
 * options menu. Actions that rewrite the database reload the chapter's cursor. The test therefore
 * keeps the old cursor and passes it to Screens.loaded before it reads a row. Screens.row binds a
 * fresh row, while getChildAt reaches the row shown on screen, which is the one that takes clicks.
 */
package nrsv.bible.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tap on a verse, its context menu, and the Favorites and Notes screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class VerseActionsTest {

  /**
   * The exact text that both copy and share are expected to produce for Ruth 1:2.
   */
  static final String RUTH_1_2 = "Ruth 1:2\n\"Ruth told Naomi that she would go wherever Naomi went.\"\nBible\n"
      + "https://play.google.com/store/apps/details?id=nrsv.bible.app";

  static int background(Verses verses, int verse) {
    // The cast fails if a row's background is not a plain colour.
    return ((ColorDrawable) Screens.row(verses, verse).getBackground()).getColor();
  }

  static EditText noteField(AlertDialog dialog) {
    // The appcompat dialog keeps the view given to setView inside its custom panel, and the note
    // field is that panel's first child.
    return (EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
  }

  @Test
  public void aTapTogglesTheMark() {
    Verses verses = Screens.chapter(2, 1, 0);
    // The first tap is expected to mark verse 1 and the second to clear it again.
    for (int color : new int[]{verses.colorMark, verses.colorNormal}) {
      Cursor before = verses.adapter.getCursor();
      verses.versesList.performItemClick(verses.versesList.getChildAt(1), 1, 0);
      assertEquals(color, background(Screens.loaded(verses, before), 1));
    }
  }

  @Test
  public void theMenuCopiesSharesAndTogglesFavouriteAndMark() {
    Verses verses = Screens.chapter(2, 1, 0);
    verses.onContextItemSelected(Screens.contextItem(verses, 2, R.id.copy));
    // The deprecated android.text ClipboardManager is used here because its getText reads the
    // copied text directly.
    assertEquals(RUTH_1_2, ((ClipboardManager) verses.getSystemService(Verses.CLIPBOARD_SERVICE)).getText().toString());

    verses.onContextItemSelected(Screens.contextItem(verses, 2, R.id.share));
    // Share goes through a chooser, and the real share intent travels inside it as EXTRA_INTENT.
    Intent chooser = shadowOf(verses).getNextStartedActivity();
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("text/plain", share.getType());
    assertEquals(RUTH_1_2, share.getStringExtra(Intent.EXTRA_TEXT));

    // The menu is rebuilt on each long press, so the WhatsApp item appears only once the package
    // is installed.
    assertNull(Screens.contextItem(verses, 2, R.id.whats));
    PackageInfo whatsApp = new PackageInfo();
    whatsApp.packageName = "com.whatsapp";
    shadowOf(verses.getPackageManager()).installPackage(whatsApp);
    assertNotNull(Screens.contextItem(verses, 2, R.id.whats));

    // The favourite item's title follows the verse's state, and each toggle posts a snackbar that
    // Screens.message reads.
    assertEquals("Add to favourites", Screens.contextItem(verses, 2, R.id.fav).getTitle().toString());
    verses.onContextItemSelected(Screens.contextItem(verses, 2, R.id.fav));
    assertEquals("Added to favourites", Screens.message(verses));
    assertEquals("Remove from favourites", Screens.contextItem(verses, 2, R.id.fav).getTitle().toString());
    verses.onContextItemSelected(Screens.contextItem(verses, 2, R.id.fav));
    assertEquals("Removed from favourites", Screens.message(verses));

    assertEquals("Mark", Screens.contextItem(verses, 2, R.id.mark).getTitle().toString());
    Cursor before = verses.adapter.getCursor();
    // Marking rewrites the database, so the cursor taken just before is the one to wait past.
    verses.onContextItemSelected(Screens.contextItem(verses, 2, R.id.mark));
    assertEquals(verses.colorMark, background(Screens.loaded(verses, before), 2));
    assertEquals("Remove mark", Screens.contextItem(verses, 2, R.id.mark).getTitle().toString());
  }

  @Test
  public void facebookSharesTheQuoteAndTheStoreLink() {
    // The SDK has to be initialised before any of its share dialogs is built.
    FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    Verses verses = Screens.chapter(2, 1, 0);
    verses.onContextItemSelected(Screens.contextItem(verses, 2, R.id.face));
    // After the face item, verse 2's row, child 2, offers the share_fb button.
    verses.versesList.getChildAt(2).findViewById(R.id.share_fb).performClick();
    // The test expects two FacebookActivity starts from the one click, each carrying the same
    // params.
    for (int i = 0; i < 2; i++) {
      Intent dialog = shadowOf(verses).getNextStartedActivity();
      assertEquals(FacebookActivity.class.getName(), dialog.getComponent().getClassName());
      Bundle params = dialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
      assertEquals("\u271d\ufe0f Ruth 1:2 \u201cRuth told Naomi that she would go wherever Naomi went.\u201d \ud83d\ude4f",
          params.getString("quote"));
      // Only the prefix is fixed: the '&' shows that query parameters are appended to the store
      // link.
      assertTrue(params.getString("link").startsWith("https://play.google.com/store/apps/details?id=nrsv.bible.app&"));
    }
  }

  @Test
  public void theNoteDialogSavesANoteThatThenShowsAndOpensAgain() {
    Verses verses = Screens.chapter(2, 1, 0);
    verses.onContextItemSelected(Screens.contextItem(verses, 3, R.id.note));
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The note is stored whole: the row shows "Harvest", the part before the bar, and the dialog
    // reopens with "Harvest|2026".
    noteField(dialog).setText("Harvest|2026");
    Cursor before = verses.adapter.getCursor();
    // The positive button saves and reloads the cursor, so the wait below is needed before the row
    // is read.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Screens.loaded(verses, before);
    assertEquals("Harvest", ((TextView) Screens.row(verses, 3).findViewById(R.id.ver_nota)).getText().toString());

    // Tapping the note text of verse 3's row reopens the dialog, prefilled with the stored note.
    verses.versesList.getChildAt(3).findViewById(R.id.ver_nota).performClick();
    assertEquals("Harvest|2026", noteField((AlertDialog) ShadowDialog.getLatestDialog()).getText().toString());
  }

  @Test
  public void favouritesAndNotesListTheSavedVersesAndOpenThem() {
    Verses verses = Screens.chapter(2, 1, 0);
    // The lists are expected to show the favourite "11" as Ruth 1:2 and the note 12 as Ruth 1:3.
    verses.bibleDb.toggleFavorite("11");
    verses.bibleDb.setNote(12, "Barley");
    int[] items = {R.id.favorites, R.id.notes};
    Class<?>[] screens = {Favorites.class, Notes.class};
    for (int i = 0; i < 2; i++) {
      verses.onOptionsItemSelected(Screens.options(verses).findItem(items[i]));
      // asSubclass throws unless Notes extends Favorites, so both screens are handled through one
      // type.
      Favorites saved = (Favorites) Screens.next(verses, screens[i].asSubclass(Favorites.class));
      ListView list = Screens.list(saved);
      assertEquals(1, list.getCount());
      View row = list.getAdapter().getView(0, null, list);
      assertEquals("Ruth 1:" + (2 + i), ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
      list.performItemClick(null, 0, 0);
      // peek leaves the intent queued, so Screens.next can still take it. Ver carries 2 for the
      // favourite and 3 for the note.
      assertEquals(2 + i, shadowOf(saved).peekNextStartedActivity().getIntExtra("Ver", 0));
      Verses opened = Screens.next(saved, Verses.class);
      assertEquals("Ruth 1", opened.titleView.getText().toString());
      // A chapter opened from a saved verse finishes on back instead of starting Chapters.
      opened.onBackPressed();
      assertTrue(opened.isFinishing());
    }
  }
}
