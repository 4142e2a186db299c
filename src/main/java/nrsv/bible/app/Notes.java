/*
 * Favorites' screen, narrowed by condition() to verses whose note is set.
 */
package nrsv.bible.app;

/** Lists the verses that hold a note; a tap opens the chapter at that verse. */
public class Notes extends Favorites {

  @Override
  String condition() {
    return "nota IS NOT NULL";
  }
}
