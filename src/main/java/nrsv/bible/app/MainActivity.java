/*
 * Opens the database, lists every book by name and records how many there are in BiblePreferences;
 * a tap sends the book's number and display name to Chapters.
 */
package nrsv.bible.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/** The launcher: lists the books and stores their number as bookTotal; a tap opens Chapters. */
public class MainActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BibleDatabase bibleDb = BibleDatabase.openFor(this);
    final Cursor books = bibleDb.getBooks();
    SharedPreferences prefs = getSharedPreferences("BiblePreferences", MODE_PRIVATE);
    // Rewritten on each creation from the row count, so it follows the books in the database.
    prefs.edit().putInt("bookTotal", books.getCount()).apply();
    final String translation = prefs.getString("pazMundial", "DEFAULT");

    ListView list = new ListView(this);
    list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, books,
        new String[]{"nombre"}, new int[]{android.R.id.text1}, 0));
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        books.moveToPosition(position);
        Intent chapters = new Intent(MainActivity.this, Chapters.class);
        // Column 1 is the book's numero, not its _id, since Chapters and the verse queries look
        // books up by number; column 2 is nombre.
        chapters.putExtra("Book", books.getInt(1));
        chapters.putExtra("BookName", AppUtils.formatBookName(books.getString(2), translation));
        startActivity(chapters);
      }
    });
    setContentView(list);
  }
}
