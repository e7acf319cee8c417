/*
 * Dialog button listener that just dismisses its dialog.
 */
package inputviewlisteners;

import android.content.DialogInterface;

/** A dialog's "Cancel" button: closes the dialog. */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so this one instance can be shared by every dialog.
     */
    public static final CancelDialogListener instance = new CancelDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
