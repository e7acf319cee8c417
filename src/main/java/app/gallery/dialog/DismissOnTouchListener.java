/*
 * Asks the dialog to dismiss on any touch, animated or not depending on the dialog's setting.
 */
package app.gallery.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class DismissOnTouchListener implements View.OnTouchListener {
    public final AnimatedBottomDialog dialog;

    public DismissOnTouchListener(AnimatedBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        dialog.dismiss();
        // False leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
