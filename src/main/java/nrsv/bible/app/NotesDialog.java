/*
 * Edits one verse's note in an AlertDialog on the Verses screen, writing through its database and
 * then reloading its verse list.
 */
package nrsv.bible.app;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/** Edits a verse's note; saving stores it and reloads the chapter, where the note then shows. */
public class NotesDialog {

  public void show(final Verses verses, final int verseId) {
    final EditText field = new EditText(verses);
    field.setText(verses.bibleDb.getNote(verseId));
    new AlertDialog.Builder(verses)
        .setTitle(R.string.note)
        .setView(field)
        .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            String note = field.getText().toString().trim();
            // A blank or all-space note is stored as NULL, so the verse leaves the Notes list
            // instead of keeping an empty note.
            verses.bibleDb.setNote(verseId, note.isEmpty() ? null : note);
            verses.getSupportLoaderManager().restartLoader(0, null, verses);
          }
        })
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }
}
