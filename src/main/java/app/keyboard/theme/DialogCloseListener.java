/*
 * Dialog button listener that only dismisses the dialog: type 0, type 1 and the default branch all
 * call dismiss, so the stored type has no effect.
 */
package app.keyboard.theme;

import android.content.DialogInterface;

public final class DialogCloseListener implements DialogInterface.OnClickListener {
    public final int type;

    public DialogCloseListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: dialog.dismiss(); break;
            case 1: dialog.dismiss(); break;
            default: dialog.dismiss();
        }
    }
}
