/*
 * Toggles a shared meta/shift state for the keyboard. The first click shows the pressed icon, sets
 * the static flag and sends a left-shift key down. The next click restores the icon, clears the
 * flag and clears meta key states on the current input connection.
 */
package app.keyboard.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.android.inputmethod.latin.LatinIme;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class MetaKeyToggleClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (MyAppInputView.metaPressed) {
            if (MyAppInputView.metaPressed) {
                MyAppInputView.metaKeyIcon.setImageResource(2131230992);
                MyAppInputView.metaPressed = false;
                // Clearing the meta states is what releases the shift that was held down on the
                // earlier click.
                LatinIme.instance.getCurrentInputConnection().clearMetaKeyStates(5);
                return;
            }
            return;
        }
        MyAppInputView.metaKeyIcon.setImageResource(2131230991);
        MyAppInputView.metaPressed = true;
        // Key down of KEYCODE_SHIFT_LEFT
        LatinIme.instance.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
    }
}
