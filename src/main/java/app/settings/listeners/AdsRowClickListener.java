/*
 * Lets a tap anywhere on the row flip the settingCheck15 box, storing the new state through
 * PrefsHelper under the setting1 string-resource key.
 */
package app.settings.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import prefs.PrefsHelper;

public final class AdsRowClickListener implements View.OnClickListener {

    public final AppSettingsActivity activity;

    public AdsRowClickListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The box's current state picks the branch. Checked saves false and unchecks the box;
        // unchecked saves true and checks it.
        if (this.activity.settingCheck15.isChecked()) {
            PrefsHelper.saveBoolean(this.activity, R.string.setting1, this.activity, false);
            this.activity.settingCheck15.setChecked(false);
            return;
        }
        PrefsHelper.saveBoolean(this.activity, R.string.setting1, this.activity, true);
        this.activity.settingCheck15.setChecked(true);
    }
}
