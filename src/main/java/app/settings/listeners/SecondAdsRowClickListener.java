/*
 * Lets a tap on the row flip the settingCheck2 box, storing the new state through PrefsHelper
 * under the switch2 string-resource key.
 */
package app.settings.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import prefs.PrefsHelper;

public final class SecondAdsRowClickListener implements View.OnClickListener {

    public final  AppSettingsActivity activity;

    public SecondAdsRowClickListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The existing check state picks the branch. Checked saves false and unchecks; unchecked
        // saves true and checks, so each tap inverts both.
        if (this.activity.settingCheck2.isChecked()) {
            PrefsHelper.saveBoolean(this.activity, R.string.switch2, this.activity, false);
            this.activity.settingCheck2.setChecked(false);
            return;
        }
        PrefsHelper.saveBoolean(this.activity, R.string.switch2, this.activity, true);
        this.activity.settingCheck2.setChecked(true);
    }
}
