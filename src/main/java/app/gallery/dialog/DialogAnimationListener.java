/*
 * Finishes a dialog's dismissal through dismissNow once its hide animation ends; start and repeat
 * events are ignored.
 */
package app.gallery.dialog;

import android.view.animation.Animation;

public final class DialogAnimationListener implements Animation.AnimationListener {
    public final AnimatedBottomDialog dialog;

    public DialogAnimationListener(AnimatedBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Posting runs the dismissal in a later pass of the view's message queue instead of inside
        // the animation callback.
        dialog.contentView.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismissNow();
            }
        });
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
