/*
 * Stops all user paging by refusing touches at both points where a ViewPager acts on them, so only
 * setCurrentItem changes the page.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose pages change only from code (setCurrentItem), never by a swipe. */
public class AppNonSwipeableViewPager extends ViewPager {

    public AppNonSwipeableViewPager(Context context) {
        super(context);
    }

    public AppNonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts, so child views keep receiving their touches.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the pager are not consumed, so they go on to its parent.
        return false;
    }
}
