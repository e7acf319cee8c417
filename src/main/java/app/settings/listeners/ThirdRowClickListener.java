/*
 * Lets a tap on the row flip the settingCheck3 box, storing the new state through PrefsHelper
 * under the switch3 string-resource key.
 */
package app.settings.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import prefs.PrefsHelper;

public final class ThirdRowClickListener implements View.OnClickListener {

    public final  AppSettingsActivity activity;

    public ThirdRowClickListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The box's current state picks the branch. Checked saves false and unchecks; unchecked
        // saves true and checks.
        if (this.activity.settingCheck3.isChecked()) {
            PrefsHelper.saveBoolean(this.activity, R.string.switch3, this.activity, false);
            this.activity.settingCheck3.setChecked(false);
            return;
        }
        PrefsHelper.saveBoolean(this.activity, R.string.switch3, this.activity, true);
        this.activity.settingCheck3.setChecked(true);
    }
}
