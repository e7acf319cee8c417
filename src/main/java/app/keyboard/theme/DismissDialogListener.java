/*
 * Dialog button listener whose branches for types 0, 1, 2 and any other value all just dismiss the
 * dialog, so the type given at construction changes nothing.
 */
package app.keyboard.theme;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int actionType;

    public DismissDialogListener(int type) {
        this.actionType = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0: dialog.dismiss(); break;
            case 1: dialog.dismiss(); break;
            case 2: dialog.dismiss(); break;
            default: dialog.dismiss();
        }
    }
}
