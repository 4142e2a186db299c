/*
 * Runs every query of the app on one SQLiteOpenHelper over bible.db: callers first open it, then
 * read books, chapters and verses or change the per-verse mark, favourite and note columns. Book
 * lookups take the book's numero, while the header, comment and note lookups take its _id, which
 * getBookId converts to. Single values come through text, and all bound values pass through args
 * as strings.
 */
package nrsv.bible.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.SQLException;
import java.util.Scanner;

/**
 * The books and verses in SQLite, with the reader's marks, favourites and notes. The schema and the
 * text are loaded from res/raw/bible.sql the first time the database is opened.
 */
public class BibleDatabase {

  /**
   * The book is found by numero in a subquery, so the two bound values are the book number and
   * then the chapter.
   */
  private static final String VERSE_COLUMNS = "SELECT _id, numero, texto, mark, bis FROM versiculos"
      + " WHERE libro = (SELECT _id FROM libros WHERE numero = ?) AND capitulo = ?";
  /**
   * Unlike VERSE_COLUMNS this matches libro directly, so the first value is the book's _id, then
   * chapter and verse number.
   */
  private static final String VERSE_FIELD = " FROM versiculos WHERE libro = ? AND capitulo = ? AND numero = ?";

  private final SQLiteOpenHelper helper;
  private SQLiteDatabase db;

  public BibleDatabase(final Context context) {
    helper = new SQLiteOpenHelper(context, "bible.db", null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        // Runs only when bible.db does not yet exist; the script is split where a semicolon meets
        // a newline, so each statement must end that way and none may hold that pair inside a
        // string.
        Scanner sql = new Scanner(context.getResources().openRawResource(R.raw.bible), "UTF-8");
        sql.useDelimiter(";\n");
        while (sql.hasNext()) {
          db.execSQL(sql.next());
        }
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
  }

  public BibleDatabase open() throws SQLException {
    try {
      // The first call creates the file and runs onCreate; SQLiteException becomes the checked
      // SQLException callers catch.
      db = helper.getWritableDatabase();
    } catch (SQLiteException e) {
      throw new SQLException(e);
    }
    return this;
  }

  /** The opened database for a screen; a failure to open is printed, as Verses does. */
  static BibleDatabase openFor(Context context) {
    BibleDatabase bibleDb = new BibleDatabase(context);
    try {
      bibleDb.open();
    } catch (SQLException sqlE) {
      sqlE.printStackTrace();
    }
    // On a failure the object is still returned, with its database left null.
    return bibleDb;
  }

  /** Columns _id, numero, nombre, in book order. */
  public Cursor getBooks() {
    return db.rawQuery("SELECT _id, numero, nombre FROM libros ORDER BY numero", null);
  }

  public String getBookName(int number) {
    return text("SELECT nombre FROM libros WHERE numero = ?", number);
  }

  public Integer getBookId(int number) {
    return Integer.valueOf(text("SELECT _id FROM libros WHERE numero = ?", number));
  }

  public int getChapterCount(int number) {
    // The book must have verses: otherwise MAX yields NULL, text returns null and parseInt throws
    // NumberFormatException.
    return Integer.parseInt(text("SELECT MAX(capitulo) FROM versiculos"
        + " WHERE libro = (SELECT _id FROM libros WHERE numero = ?)", number));
  }

  /** A chapter's verses with the columns _id, numero, texto, mark and bis. */
  public Cursor getVerses(int book, int chapter) {
    return db.rawQuery(VERSE_COLUMNS + " ORDER BY numero", args(book, chapter));
  }

  /** The chapter's verses whose text holds the given words. */
  public Cursor searchVerses(int book, int chapter, String words) {
    // The words are bound as the third value inside '%words%', so % and _ typed by the reader
    // still act as LIKE wildcards.
    return db.rawQuery(VERSE_COLUMNS + " AND texto LIKE '%' || ? || '%' ORDER BY numero", args(book, chapter, words));
  }

  /**
   * Verses that match the condition, with the columns _id, libro (book number), nombre, capitulo,
   * numero, capitulos (the book's chapter count), ref and texto.
   */
  public Cursor getSaved(String condition) {
    // Favorites reads these by index: 1 is the book number, 2 its name, 3 the chapter, 4 the
    // verse, 5 the chapter count; ref reads like "Ruth 2:3".
    return db.rawQuery("SELECT v._id, b.numero AS libro, b.nombre, v.capitulo, v.numero,"
        + " (SELECT MAX(capitulo) FROM versiculos WHERE libro = b._id) AS capitulos,"
        + " b.nombre || ' ' || v.capitulo || ':' || v.numero AS ref, v.texto"
        + " FROM versiculos v JOIN libros b ON v.libro = b._id WHERE " + condition
        + " ORDER BY b.numero, v.capitulo, v.numero", null);
  }

  public String getHeader(int bookId, int chapter, int verse) {
    return text("SELECT cabecera" + VERSE_FIELD, bookId, chapter, verse);
  }

  public String getComment(int bookId, int chapter, int verse) {
    return text("SELECT comentario" + VERSE_FIELD, bookId, chapter, verse);
  }

  public String getNote(int bookId, int chapter, int verse) {
    return text("SELECT nota" + VERSE_FIELD, bookId, chapter, verse);
  }

  public String getNote(int verseId) {
    return text("SELECT nota FROM versiculos WHERE _id = ?", verseId);
  }

  /** Stores the verse's note; null removes it. */
  public void setNote(int verseId, String note) {
    ContentValues values = new ContentValues();
    values.put("nota", note);
    // A null value is written as SQL NULL, which drops the verse from the Notes condition nota IS
    // NOT NULL.
    db.update("versiculos", values, "_id = ?", args(verseId));
  }

  /** True when the verse is marked afterwards. */
  public boolean toggleMark(String verseId) {
    return toggle("mark", verseId);
  }

  /** True when the verse is a favourite afterwards. */
  public boolean toggleFavorite(String verseId) {
    return toggle("fav", verseId);
  }

  public boolean isFavorite(String verseId) {
    return "1".equals(text("SELECT fav FROM versiculos WHERE _id = ?", verseId));
  }

  private boolean toggle(String column, String verseId) {
    // 1 - column turns 0 into 1 and 1 into 0, so the column must hold 0 or 1; the new value is
    // read back, not assumed.
    db.execSQL("UPDATE versiculos SET " + column + " = 1 - " + column + " WHERE _id = ?", new Object[]{verseId});
    return "1".equals(text("SELECT " + column + " FROM versiculos WHERE _id = ?", verseId));
  }

  /** The first column of the first row, or null. */
  private String text(String sql, Object... values) {
    Cursor cursor = db.rawQuery(sql, args(values));
    try {
      return cursor.moveToFirst() ? cursor.getString(0) : null;
    } finally {
      cursor.close();
    }
  }

  private static String[] args(Object... values) {
    String[] strings = new String[values.length];
    for (int i = 0; i < values.length; i++) {
      // rawQuery binds only strings; SQLite's column affinity still lets them compare with the
      // integer columns.
      strings[i] = String.valueOf(values[i]);
    }
    return strings;
  }
}
