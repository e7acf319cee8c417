/*
 * Click handler that builds a KeyEvent with ACTION_MULTIPLE and KEYCODE_DPAD_RIGHT and passes it
 * to the key sender reached through the input view's keyboardHolder.
 */
package app.keyboard.listeners;

import android.view.KeyEvent;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class RightArrowClickListener implements View.OnClickListener {
    public final MyAppInputView inputView;

    public RightArrowClickListener(MyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View v) {
        inputView.keyboardHolder.actionHandler.keySender.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_DPAD_RIGHT));
    }
}
