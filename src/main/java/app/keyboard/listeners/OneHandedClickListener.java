/*
 * Click handler that stores one-handed preference value 3, then has the input view update its
 * one-handed mode, passing true when oneHandedLayout is VISIBLE (0).
 */
package app.keyboard.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class OneHandedClickListener implements View.OnClickListener {
    public final MyAppInputView inputView;

    public OneHandedClickListener(MyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View v) {
        MyAppPreferences.getInstance().setOneHandedPref(3);
        inputView.updateOneHandedMode(inputView.oneHandedLayout.getVisibility() == 0);
    }
}
