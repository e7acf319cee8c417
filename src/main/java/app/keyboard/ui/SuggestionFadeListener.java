/*
 * Animator listener for one view in a run of count animated views. It makes the view visible when
 * its animation starts. It makes the strip's expand icon clickable when any animation is
 * cancelled, or when the last view's animation ends.
 */
package app.keyboard.ui;

import android.animation.Animator;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MySuggestionStripView;

public final class SuggestionFadeListener implements Animator.AnimatorListener {
    public final MySuggestionStripView suggestionStripView;
    public final View view;
    public final int index;
    public final int count;

    public SuggestionFadeListener(MySuggestionStripView suggestionStripView, View view, int index, int count) {
        this.suggestionStripView = suggestionStripView;
        this.view = view;
        this.index = index;
        this.count = count;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.suggestionStripView.expandIcon.setClickable(true);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Example: with count 3, only the listener whose index is 2 makes the icon clickable on
        // end; indexes 0 and 1 leave it as it is.
        if (this.index == this.count - 1) {
            this.suggestionStripView.expandIcon.setClickable(true);
        }
    }
}
