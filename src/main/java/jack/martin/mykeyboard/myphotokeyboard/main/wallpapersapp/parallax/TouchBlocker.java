/*
 * Returns true for every touch, so the view it is attached to consumes touches instead of passing
 * them on.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener
{
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return true;
  }
}
