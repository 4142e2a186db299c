/*
 * Turns raw touches into chapter moves and toolbar changes: a GestureDetector reads each event,
 * and subclasses supply the four actions.
 */
package nrsv.bible.app;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reads the gestures on a view: a horizontal fling calls onSwipeLeft or onSwipeRight, scrolling
 * down calls hideToolbar and up showToolbar. The touches still reach the view, so a list scrolls.
 */
public abstract class SwipeListener implements View.OnTouchListener {

  /**
   * Both thresholds are in pixels and pixels per second, so how far a swipe must travel depends on
   * the screen density.
   */
  private static final int SWIPE_DISTANCE = 100;
  private static final int SWIPE_VELOCITY = 100;

  private final GestureDetector detector;

  public SwipeListener(Context context) {
    detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        float distanceX = end.getX() - start.getX();
        // A drag from (300, 100) to (60, 105) moves 240 across and 5 down, so it counts and goes
        // left; mostly vertical flings are left to scrolling.
        if (Math.abs(distanceX) > Math.abs(end.getY() - start.getY())
            && Math.abs(distanceX) > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY) {
          if (distanceX > 0) {
            onSwipeRight();
          } else {
            onSwipeLeft();
          }
          return true;
        }
        return false;
      }

      @Override
      public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        // distanceY is the previous y minus the current one, so moving the finger up gives a
        // positive value and hides the toolbar.
        if (distanceY > 0) {
          hideToolbar();
        } else if (distanceY < 0) {
          showToolbar();
        }
        return false;
      }
    });
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    detector.onTouchEvent(event);
    return false;
  }

  public abstract void onSwipeLeft();

  public abstract void onSwipeRight();

  public abstract void hideToolbar();

  public abstract void showToolbar();
}
