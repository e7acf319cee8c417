/*
 * Handles the SetupDialog action button: marks the setup activity as returned from settings and
 * dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import app.dispatch.KindDispatcher;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup.AppSimpleSetupActivity;

public final class SetupButtonClickListener implements View.OnClickListener {
    public final SetupDialog dialog;

    public SetupButtonClickListener(SetupDialog setupDialog) {
        this.dialog = setupDialog;
    }

    @Override
    public final void onClick(View view) {
        SetupDialog setupDialog = this.dialog;
        KindDispatcher setupHolder = setupDialog.setupHolder;
        // Without a setupHolder the click does nothing and the dialog stays open; its target is
        // expected to be an AppSimpleSetupActivity.
        if (setupHolder != null) {
            ((AppSimpleSetupActivity) setupHolder.target).settingsReturned = true;
            setupDialog.dismiss();
        }
    }
}
