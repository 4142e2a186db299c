/*
 * Shows one book's chapters as a list sized by the chapter count in the database, and holds the
 * two helpers the dialogs and other screens share: the chapter labels and the Intent that opens
 * Verses.
 */
package nrsv.bible.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** Lists the chapters of the book in the extras Book and BookName; a tap opens one. */
public class Chapters extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without a Book extra the list is for book 1.
    final int book = getIntent().getIntExtra("Book", 1);
    final String bookName = getIntent().getStringExtra("BookName");
    BibleDatabase bibleDb = BibleDatabase.openFor(this);
    // The count is read once here and passed on as ChapQuant with every chapter opened from this
    // list.
    final int chapterTotal = bibleDb.getChapterCount(book);

    setTitle(bookName);
    ListView list = new ListView(this);
    list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels(this, chapterTotal)));
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is 0-based, so tapping the first row opens chapter 1.
        open(Chapters.this, book, position + 1, chapterTotal, bookName, 0);
      }
    });
    setContentView(list);
  }

  /** "Chapter 1" up to the chapter total. */
  static String[] labels(Context context, int chapterTotal) {
    String[] labels = new String[chapterTotal];
    for (int i = 0; i < chapterTotal; i++) {
      // For a total of 3 this fills indices 0 to 2 with the chapter string formatted with 1, 2 and
      // 3; a total of 0 gives an empty list.
      labels[i] = context.getString(R.string.chapter, i + 1);
    }
    return labels;
  }

  /** Opens the chapter in Verses; a verse of 0 opens it at the top. */
  static void open(Context context, int book, int chapter, int chapterTotal, String bookName, int verse) {
    Intent verses = new Intent(context, Verses.class);
    verses.putExtra("Book", book);
    verses.putExtra("Chap", chapter);
    verses.putExtra("ChapQuant", chapterTotal);
    verses.putExtra("BookName", bookName);
    verses.putExtra("Ver", verse);
    context.startActivity(verses);
  }
}
