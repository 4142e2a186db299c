/*
 * Lists verses chosen by condition(), which subclasses override to reuse the same screen; a tap
 * turns the tapped row's cursor columns into the extras Chapters.open sends to Verses.
 */
package nrsv.bible.app;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/** Lists the favourite verses with reference and text; a tap opens the chapter at that verse. */
public class Favorites extends AppCompatActivity {

  /** Which verses the screen lists. */
  String condition() {
    return "fav = 1";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BibleDatabase bibleDb = BibleDatabase.openFor(this);
    // The cursor stays open and backs the adapter for the screen's life; the click listener moves
    // it to the tapped row before reading.
    final Cursor verses = bibleDb.getSaved(condition());
    // The translation is read once, so a later change is not seen until the screen is created
    // again.
    final String translation = getSharedPreferences("BiblePreferences", MODE_PRIVATE).getString("pazMundial", "DEFAULT");

    ListView list = new ListView(this);
    list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, verses,
        new String[]{"ref", "texto"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        verses.moveToPosition(position);
        Chapters.open(Favorites.this, verses.getInt(1), verses.getInt(3), verses.getInt(5),
            AppUtils.formatBookName(verses.getString(2), translation), verses.getInt(4));
      }
    });
    setContentView(list);
  }
}
