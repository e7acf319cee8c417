/*
 * Shows the activity's prebuilt colorPickerDialog on click. That field must be set before the
 * first click, or the call throws NullPointerException.
 */
package app.settings.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;

public  final class SettingsDialogOpenListener  implements View.OnClickListener {

    public final AppSettingsActivity activity;

    public SettingsDialogOpenListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.colorPickerDialog.show();
    }
}
