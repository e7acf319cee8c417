/*
 * Moves the cursor one place left by sending a D-pad left down event and then an up event. It does
 * so only when an input connection exists and there is text before the cursor.
 */
package app.keyboard.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.android.inputmethod.latin.LatinIme;

public final class MoveCursorLeftClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Up to 5 characters before the cursor are read. An empty result means the cursor is at
        // the start of the text, so no key is sent.
        if (LatinIme.instance.getCurrentInputConnection() == null || LatinIme.instance.getCurrentInputConnection().getTextBeforeCursor(5, 1).toString().length() <= 0) {
            return;
        }
        LatinIme.instance.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        LatinIme.instance.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
    }
}
