/*
 * Lets the reader pick a text size from a fixed list, saves it, and replaces the Verses screen
 * with a new one on the same chapter.
 */
package nrsv.bible.app;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/** Offers a few text sizes; the choice is stored in the pref fontSize and the chapter reopens in it. */
public class FontSizeDialog {

  /**
   * The strings serve both as the dialog labels and, parsed, as the stored size: the second choice
   * stores 18.
   */
  static final String[] SIZES = {"14", "18", "22", "26"};

  public void show(final Verses verses, final Integer book, final Integer chapter, final Integer chapterTotal,
                   final String bookName) {
    new AlertDialog.Builder(verses)
        .setTitle(R.string.text_size)
        .setItems(SIZES, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            verses.prefs.edit().putInt("fontSize", Integer.parseInt(SIZES[which])).apply();
            Chapters.open(verses, book, chapter, chapterTotal, bookName, 0);
            verses.finish();
          }
        })
        .show();
  }
}
