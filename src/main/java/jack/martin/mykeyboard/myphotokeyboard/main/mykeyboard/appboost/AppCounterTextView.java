/*
 * A text view that counts between numbers. animateCount runs a two-second ValueAnimator across the
 * given values, and a CounterUpdateListener receives each frame. decimalFormat and suffix are
 * public state that callers set before counting starts.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import java.text.DecimalFormat;

import androidx.appcompat.widget.AppCompatTextView;

import app.boost.ui.CounterUpdateListener;

/**
 * Animates text views counting increasing or decreasing values.
 */
public class AppCounterTextView extends AppCompatTextView {

    public DecimalFormat decimalFormat;

    public String suffix;

    public ValueAnimator animator;

    public AppCounterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setType(context);
    }
    private void setType(Context context) {
        // Loads comic.ttf from assets on every construction; Typeface.createFromAsset throws if
        // the file is absent.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "comic.ttf");
        this.setTypeface(typeface);
    }

    public final void animateCount(float... values) {
        // Cancelling and dropping the listeners first stops an older count from writing into the
        // text after a new one starts.
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
        }

        // Example: animateCount(0f, 12.5f) runs from 0 to 12.5 over 2000 ms.
        animator = ValueAnimator.ofFloat(values);
        animator.setDuration(2000L);
        animator.addUpdateListener(new CounterUpdateListener(this));
        animator.start();
    }


    public void setDecimalFormat(DecimalFormat decimalFormat) {
        this.decimalFormat = decimalFormat;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
