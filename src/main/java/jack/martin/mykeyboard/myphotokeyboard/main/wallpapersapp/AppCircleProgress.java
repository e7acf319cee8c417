/*
 * Keeps the caller's raw progress and maximum, and passes the drawn bar only the whole percentage
 * derived from them.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp;

import android.content.Context;
import android.util.AttributeSet;

import com.dinuscxj.progressbar.CircleProgressBar;

/**
 * Round download progress of the wallpaper screens: progress out of a settable maximum, drawn as
 * a percentage arc.
 */
public class AppCircleProgress extends CircleProgressBar {

    private int max = 100;
    private int progress;

    public AppCircleProgress(Context context) {
        super(context);
    }

    public AppCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMax(int max) {
        // Re-applies the stored progress so the percentage is recomputed against the new maximum.
        this.max = max;
        setProgress(this.progress);
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        // The percentage is an integer and is truncated: progress 50 of max 200 gives 25, and 1 of
        // 3 gives 33. A max of zero or less draws 0.
        super.setProgress(this.max > 0 ? progress * 100 / this.max : 0);
    }
}
