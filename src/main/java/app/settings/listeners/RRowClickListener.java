/*
 * Makes a tap on a settings row flip firstSwitch in AppSettingsActivity and persist the flipped
 * value, under the id RSwitchChangeListener also writes.
 */
package app.settings.listeners;

import android.view.View;

import prefs.PrefsHelper;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;

public final class RRowClickListener implements View.OnClickListener {
    public final AppSettingsActivity activity;

    public RRowClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Toggles the switch and stores the new state under resource id 2131952018
        if (this.activity.firstSwitch.isChecked()) {
            // Saving precedes setChecked; a checked-change listener on firstSwitch, if attached,
            // then fires and saves the same value again.
            PrefsHelper.saveBoolean(this.activity, 2131952018, this.activity, false);
            this.activity.firstSwitch.setChecked(false);
        } else {
            PrefsHelper.saveBoolean(this.activity, 2131952018, this.activity, true);
            this.activity.firstSwitch.setChecked(true);
        }
    }
}
