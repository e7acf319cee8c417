/*
 * Lets a tap on the row flip the settingCheck4 box, storing the new state through PrefsHelper
 * under the switch4 string-resource key.
 */
package app.settings.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import prefs.PrefsHelper;

public final class FourthRowClickListener implements View.OnClickListener {

    public final  AppSettingsActivity activity;

    public FourthRowClickListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The box's present state decides the outcome. Checked saves false and unchecks; unchecked
        // saves true and checks.
        if (this.activity.settingCheck4.isChecked()) {
            PrefsHelper.saveBoolean(this.activity, R.string.switch4, this.activity, false);
            this.activity.settingCheck4.setChecked(false);
            return;
        }
        PrefsHelper.saveBoolean(this.activity, R.string.switch4, this.activity, true);
        this.activity.settingCheck4.setChecked(true);
    }
}
