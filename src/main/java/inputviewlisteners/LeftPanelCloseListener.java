/*
 * Leaves one-handed mode by storing mode 3 and then resizing the keyboard.
 */
package inputviewlisteners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import settings.KeyboardSettings;

/** The one-handed side panel's close button: back to the full-width keyboard (mode 3). */
public final class LeftPanelCloseListener implements View.OnClickListener {
    public final MyAppInputView inputView;

    public LeftPanelCloseListener(MyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        // The mode is stored first and the size is recomputed afterwards, with the current
        // numbers-row setting passed in.
        KeyboardSettings.getInstance().setOneHandedMode(3);
        inputView.updateKeyboardSize(KeyboardSettings.getInstance().getNumbersRowEnabled());
    }
}
