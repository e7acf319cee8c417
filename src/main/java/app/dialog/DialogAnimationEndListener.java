/*
 * Closes a PopupDialog once its hide animation ends, so an animated dismiss finishes only after
 * the exit animation has played.
 */
package app.dialog;

import android.view.View;
import android.view.animation.Animation;

public final class DialogAnimationEndListener implements Animation.AnimationListener {
    public final PopupDialog dialog;

    public DialogAnimationEndListener(PopupDialog popupDialog) {
        this.dialog = popupDialog;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = this.dialog.contentView;
        Runnable runnable = new Runnable(){

            @Override
            public final void run() {
                DialogAnimationEndListener.this.dialog.dismissImmediately();
            }
        };
        // Posting queues the close to run after this callback returns; dismissImmediately skips
        // PopupDialog.dismiss(), which would start the hide animation again.
        view.post(runnable);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
