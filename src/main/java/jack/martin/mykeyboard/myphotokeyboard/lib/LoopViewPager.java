/*
 * Pages the pager automatically on the main thread. setLooperPic starts or stops the nextPage
 * runnable, which reposts itself on the shared Handler. While the flag stays set, detaching from
 * the window pauses the loop and attaching resumes it.
 */
package jack.martin.mykeyboard.myphotokeyboard.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, once setLooperPic(true) is called, turns to the next page every few seconds
 * and wraps from the last page back to the first.
 */
public class LoopViewPager extends ViewPager {
    public static final long LOOP_DELAY = 3000L;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean looperPic;

    public final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (looperPic && adapter != null && adapter.getCount() > 1) {
                // Wraps by modulo: with 4 pages, item 3 goes to (3 + 1) % 4 = 0. With fewer than
                // two pages the turn is skipped, but the timer keeps running.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            if (looperPic) {
                // Reposting from inside run keeps the loop alive, and clearing looperPic ends it
                // at the next tick.
                handler.postDelayed(this, LOOP_DELAY);
            }
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooperPic(boolean looperPic) {
        this.looperPic = looperPic;
        // Removing any pending post first keeps at most one runnable queued, so repeated calls
        // don't make pages turn faster.
        handler.removeCallbacks(nextPage);
        if (looperPic) {
            handler.postDelayed(nextPage, LOOP_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This is the same removal as in setLooperPic, so a reattach never doubles the loop.
        handler.removeCallbacks(nextPage);
        if (looperPic) {
            handler.postDelayed(nextPage, LOOP_DELAY);
        }
    }
}
