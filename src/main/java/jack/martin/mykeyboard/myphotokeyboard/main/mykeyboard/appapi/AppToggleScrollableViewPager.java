/*
 * A ViewPager whose swiping can be switched off. While pagingEnabled is false, horizontal scroll
 * checks, touch interception and touch handling all return false, so swipes reach other views and
 * pages change only from code.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class AppToggleScrollableViewPager extends ViewPager {

    public boolean pagingEnabled = true;

    public AppToggleScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps three pages on each side of the current one alive.
        this.setOffscreenPageLimit(3);
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        return pagingEnabled && super.canScrollHorizontally(direction);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean paging) {
        this.pagingEnabled = paging;
    }
}
