package emojilisteners;

import android.view.MotionEvent;
import android.view.View;

import app.emoji.listener.RepeatClickTouchListener;

/**
 * Clicks on press and repeats while held: after initialDelay, then every 50 ms (the shared repeat
 * touch listener does the work).
 */
public class RepeatListener implements View.OnTouchListener {
    public final RepeatClickTouchListener repeater;

    public RepeatListener(long initialDelay, long repeatInterval, View.OnClickListener clickListener) {
        this.repeater = new RepeatClickTouchListener(initialDelay, clickListener);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return repeater.onTouch(view, event);
    }
}
