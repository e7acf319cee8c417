package suggestionstrip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MySuggestionStripView;

/**
 * One shortcut button's slide-in on the strip: the button shows when its slide starts, and once
 * the last one has arrived the expand button takes clicks again.
 */
public class StripButtonAnimListener extends AnimatorListenerAdapter {
    public final MySuggestionStripView strip;
    public final View button;
    public final int index;
    public final int count;

    public StripButtonAnimListener(MySuggestionStripView strip, View button, int index, int count) {
        this.strip = strip;
        this.button = button;
        this.index = index;
        this.count = count;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (index == count - 1) {
            strip.expandButton.setClickable(true);
        }
    }
}
