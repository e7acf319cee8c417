/*
 * Click handler that hides the given panel, then applies a keyboard layout with the stored row,
 * column, keyCode and flags, passing 1 as the fourth argument where PopupItemClickListener passes
 * 0.
 */
package app.keyboard.listeners;

import android.view.View;
import android.widget.LinearLayout;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class ViewHideClickListener implements View.OnClickListener {
    public final MyAppInputView inputView;
    public final LinearLayout panel;
    public final int row;
    public final int column;
    public final int keyCode;
    public final int flags;

    public ViewHideClickListener(MyAppInputView inputView, LinearLayout panel, int row, int column, int keyCode, int flags) {
        this.inputView = inputView;
        this.panel = panel;
        this.row = row;
        this.column = column;
        this.keyCode = keyCode;
        this.flags = flags;
    }

    @Override
    public final void onClick(View v) {
        // Hides the panel passed to the constructor, which need not be the input view's options
        // panel.
        panel.setVisibility(View.GONE);
        inputView.applyKeyboardLayout(row, column, keyCode, 1, flags);
    }
}
