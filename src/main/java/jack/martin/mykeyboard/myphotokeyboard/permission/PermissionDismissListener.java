/*
 * Turns a dialog's dismiss event into a PermissionFinishListener call, forwarding each dismissal
 * to its onDismiss and ignoring the DialogInterface argument.
 */
package jack.martin.mykeyboard.myphotokeyboard.permission;

import android.content.DialogInterface;

public final class PermissionDismissListener implements DialogInterface.OnDismissListener {

    public final PermissionHelper.PermissionFinishListener listener;

    public PermissionDismissListener(PermissionHelper.PermissionFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        listener.onDismiss();
    }
}
