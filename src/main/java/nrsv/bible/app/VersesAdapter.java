/*
 * Fixes the SimpleCursorAdapter flags at 0, so no content observer requeries the cursor on its own
 * when the data changes.
 */
package nrsv.bible.app;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Binds each cursor column to the row view at the same index; Verses adds the per-row extras in
 * getView.
 */
public class VersesAdapter extends SimpleCursorAdapter {

  public VersesAdapter(Context context, int layout, Cursor cursor, String[] columns, int[] viewIds) {
    super(context, layout, cursor, columns, viewIds, 0);
  }
}
