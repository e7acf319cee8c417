/*
 * When a dialog closes, refreshes backgroundPreviewImage with an icon from
 * AppCommonMethods.iconIds. The icon is chosen by the stored index that SharedPrefs.getInt2 reads
 * under the key string resource.
 */
package app.settings.listeners;

import android.content.DialogInterface;

import app.keyboard.theme.SharedPrefs;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final AppSettingsActivity activity;

    public DialogDismissListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // A stored index outside iconIds throws ArrayIndexOutOfBoundsException on dismiss.
        this.activity.backgroundPreviewImage.setBackgroundResource(AppCommonMethods.iconIds[SharedPrefs.getInt2(this.activity, 0, this.activity.getResources().getString(R.string.key))]);
    }
}
