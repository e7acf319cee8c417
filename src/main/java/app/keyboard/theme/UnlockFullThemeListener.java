/*
 * Dialog button handler that closes the dialog first, then calls the activity's
 * adHelper.maybeShowFull with the name "FancyThemeFull" and a FullThemeUnlockCallback bound to the
 * same activity.
 */
package app.keyboard.theme;

import android.content.DialogInterface;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;

public final class UnlockFullThemeListener implements DialogInterface.OnClickListener {
    public final AppDiyActivity activity;

    public UnlockFullThemeListener(AppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.adHelper.maybeShowFull(activity, "FancyThemeFull",
                new AppDiyActivity.FullThemeUnlockCallback(activity));
    }
}
