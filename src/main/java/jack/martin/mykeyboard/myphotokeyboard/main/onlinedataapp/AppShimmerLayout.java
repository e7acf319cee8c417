/*
 * Gives the shimmer frame an app-local class name without adding behaviour. Each of the three
 * constructors passes its arguments unchanged to the matching ShimmerFrameLayout constructor.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The shimmering placeholder frame of the download buttons and ad slots.
 */
public class AppShimmerLayout extends ShimmerFrameLayout {

    public AppShimmerLayout(Context context) {
        super(context);
    }

    public AppShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
