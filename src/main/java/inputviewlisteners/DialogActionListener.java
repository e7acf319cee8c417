package inputviewlisteners;

import android.content.DialogInterface;

import app.keyboard.listeners.DialogActionClickListener;
import app.keyboard.listeners.DialogButtonClickListener;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/**
 * The input view's dialog buttons: kind 1 ("Install Now!") opens the Google app's store page,
 * kind 0 ("Go To Setting Activity") opens its settings page; both close the dialog.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final MyAppInputView inputView;
    public final int kind;

    public DialogActionListener(MyAppInputView inputView, int kind) {
        this.inputView = inputView;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            new DialogButtonClickListener(inputView, 0).onClick(dialog, which);
        } else {
            new DialogActionClickListener(inputView, 0).onClick(dialog, which);
        }
    }
}
