/*
 * Sends one D-pad down key event with action ACTION_MULTIPLE on each click. The event goes through
 * the key sender of the action handler held by the keyboard view's keyboard holder.
 */
package app.keyboard.listeners;

import android.view.KeyEvent;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class SendDpadKeyClickListener implements View.OnClickListener {
    /**
     * The keyboard view whose holder's action handler supplies the key sender.
     */
    public final MyAppInputView keyboardView;

    public SendDpadKeyClickListener(MyAppInputView myAppInputView) {
        this.keyboardView = myAppInputView;
    }

    @Override
    public final void onClick(View view) {
        // ACTION_MULTIPLE with KEYCODE_DPAD_DOWN
        keyboardView.keyboardHolder.actionHandler.keySender.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_DPAD_DOWN));
    }
}
