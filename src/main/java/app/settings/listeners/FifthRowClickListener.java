/*
 * Lets a tap on the row flip the settingCheck5 box, storing the new state through PrefsHelper
 * under the switch5 string-resource key.
 */
package app.settings.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import prefs.PrefsHelper;

public final class FifthRowClickListener implements View.OnClickListener {

    public final  AppSettingsActivity activity;

    public FifthRowClickListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The current check state picks the branch. Checked stores false and clears the box;
        // unchecked stores true and ticks it.
        if (this.activity.settingCheck5.isChecked()) {
            PrefsHelper.saveBoolean(this.activity, R.string.switch5, this.activity, false);
            this.activity.settingCheck5.setChecked(false);
            return;
        }
        PrefsHelper.saveBoolean(this.activity, R.string.switch5, this.activity, true);
        this.activity.settingCheck5.setChecked(true);
    }
}
