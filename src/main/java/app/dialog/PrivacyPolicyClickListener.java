/*
 * Opens the privacy policy screen when a SetupDialog's privacy text is tapped, using the dialog's
 * setup activity as the launching context.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppPrivacyPolicyActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final SetupDialog dialog;

    public PrivacyPolicyClickListener(SetupDialog setupDialog) {
        this.dialog = setupDialog;
    }

    @Override
    public final void onClick(View view) {
        // setupActivity must be assigned on the dialog before the text is clicked.
        Context context = this.dialog.setupActivity;
        Intent intent = new Intent(context, AppPrivacyPolicyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
