/*
 * Forwards close-button clicks to the dialog's CloseCallback; the click itself never dismisses the
 * dialog.
 */
package app.dialog;

import android.view.View;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final PopupDialog dialog;

    public DialogCloseClickListener(PopupDialog popupDialog) {
        this.dialog = popupDialog;
    }

    @Override
    public final void onClick(View view) {
        PopupDialog popupDialog = this.dialog;
        PopupDialog.CloseCallback callback = popupDialog.listener;
        // With no callback set, the click has no effect and the dialog stays open.
        if (callback != null) {
            callback.onCloseRequested(popupDialog);
        }
    }
}
