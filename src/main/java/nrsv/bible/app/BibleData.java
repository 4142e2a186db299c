/*
 * Exposes read-only chapter queries to loaders: each query opens the SQLite helper and returns
 * BibleDatabase's verse cursor, and every write operation is refused.
 */
package nrsv.bible.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.sql.SQLException;

/**
 * Serves a chapter's verses at CONTENT_URI: the chapter comes in the selection argument and the
 * book number in the sort-order argument, as Verses' loader sends them.
 */
public class BibleData extends ContentProvider {

  public static final Uri CONTENT_URI = Uri.parse("content://nrsv.bible.app.BibleData/verses");

  private BibleDatabase bibleDb;

  @Override
  public boolean onCreate() {
    bibleDb = new BibleDatabase(getContext());
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    try {
      // Opening on every query costs little after the first, since SQLiteOpenHelper keeps its
      // opened database; the checked SQLException is rethrown unchecked because query cannot
      // declare it.
      bibleDb.open();
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
    // Projection and selectionArgs are ignored; a missing or non-numeric sortOrder or selection
    // makes parseInt throw NumberFormatException.
    return bibleDb.getVerses(Integer.parseInt(sortOrder), Integer.parseInt(selection));
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }
}
