/*
 * Passes every touch of the view to a RepeatClickTouchListener.
 */
package speech;

import android.view.MotionEvent;
import android.view.View;

import app.emoji.listener.RepeatClickTouchListener;

/** The voice panel's backspace: clicks on press and repeats while held. */
public class RepeatTouchListener implements View.OnTouchListener {
    public final RepeatClickTouchListener repeater;

    /**
     * repeatInterval is not handed on; the repeater gets only initialDelay and the click listener.
     */
    public RepeatTouchListener(int initialDelay, int repeatInterval, View.OnClickListener clickListener) {
        this.repeater = new RepeatClickTouchListener(initialDelay, clickListener);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The repeater's result is returned unchanged.
        return repeater.onTouch(view, event);
    }
}
