/*
 * Click handler that hides the input view's options panel, then applies a keyboard layout using
 * the start, end, code and flags fixed at construction, with 0 as the fourth argument.
 */
package app.keyboard.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class PopupItemClickListener implements View.OnClickListener {
    public final MyAppInputView inputView;
    public final int start;
    public final int end;
    public final int code;
    public final int flags;

    public PopupItemClickListener(MyAppInputView inputView, int start, int end, int code, int flags) {
        this.inputView = inputView;
        this.start = start;
        this.end = end;
        this.code = code;
        this.flags = flags;
    }

    @Override
    public final void onClick(View v) {
        // GONE rather than INVISIBLE, so the panel also stops taking layout space.
        inputView.optionsPanel.setVisibility(View.GONE);
        inputView.applyKeyboardLayout(start, end, code, 0, flags);
    }
}
