/*
 * Hands back the platform's shared LinkMovementMethod, which lets a TextView follow its links when
 * tapped; the context is not used.
 */
package nrsv.bible.app;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/** The movement method that makes the links in a comment clickable. */
public class LinkMovementHelper {

  public static MovementMethod getInstance(Context context) {
    return LinkMovementMethod.getInstance();
  }
}
