/*
 * Builds an AlertDialog on the Verses screen listing the book's chapter labels from
 * Chapters.labels.
 */
package nrsv.bible.app;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/** Offers the book's chapters; a choice opens that chapter. */
public class ChapterDialog {

  public void show(final Verses verses, final Integer book, final Integer chapterTotal, final String bookName) {
    new AlertDialog.Builder(verses)
        .setTitle(bookName)
        .setItems(Chapters.labels(verses, chapterTotal), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // which counts from 0, so the first item opens chapter 1; verse 0 starts at the top.
            Chapters.open(verses, book, which + 1, chapterTotal, bookName, 0);
          }
        })
        .show();
  }
}
