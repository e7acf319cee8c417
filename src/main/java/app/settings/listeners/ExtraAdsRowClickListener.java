/*
 * Lets a tap on the row flip the settingCheck1 box, storing the new state through PrefsHelper
 * under the switch1 string-resource key.
 */
package app.settings.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import prefs.PrefsHelper;

public final class ExtraAdsRowClickListener implements View.OnClickListener {

    public final AppSettingsActivity activity;

    public ExtraAdsRowClickListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Checked saves false and unchecks; unchecked saves true and checks. Each tap therefore
        // inverts both the stored value and the box.
        if (this.activity.settingCheck1.isChecked()) {
            PrefsHelper.saveBoolean(this.activity, R.string.switch1, this.activity, false);
            this.activity.settingCheck1.setChecked(false);
            return;
        }
        PrefsHelper.saveBoolean(this.activity, R.string.switch1, this.activity, true);
        this.activity.settingCheck1.setChecked(true);
    }
}
