/*
 * Stores one-handed preference value 3, then toggles one-handed mode on the keyboard view based on
 * whether its one-handed panel is currently shown.
 */
package app.keyboard.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class OneHandedModeClickListener implements View.OnClickListener {
    public final MyAppInputView keyboardView;

    public OneHandedModeClickListener(MyAppInputView myAppInputView) {
        this.keyboardView = myAppInputView;
    }

    @Override
    public final void onClick(View view) {
        MyAppPreferences.getInstance().setOneHandedPref(3);
        final MyAppInputView myAppInputView = keyboardView;
        // Visibility 0 is View.VISIBLE, so setOneHanded receives true while the panel is visible
        // and false otherwise.
        myAppInputView.setOneHanded(myAppInputView.oneHandedPanel.getVisibility() == 0);
    }
}
