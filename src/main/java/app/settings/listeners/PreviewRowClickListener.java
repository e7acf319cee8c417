/*
 * Lets a tap on the row flip the settingCheck16 box, storing the new state through PrefsHelper
 * under the switch10 string-resource key.
 */
package app.settings.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import prefs.PrefsHelper;

public final class PreviewRowClickListener implements View.OnClickListener {

    public final AppSettingsActivity activity;

    public PreviewRowClickListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The box's current state selects the branch. Checked writes false and unchecks; unchecked
        // writes true and checks, so repeated taps alternate.
        if (this.activity.settingCheck16.isChecked()) {
            PrefsHelper.saveBoolean(this.activity, R.string.switch10, this.activity, false);
            this.activity.settingCheck16.setChecked(false);
            return;
        }
        PrefsHelper.saveBoolean(this.activity, R.string.switch10, this.activity, true);
        this.activity.settingCheck16.setChecked(true);
    }
}
