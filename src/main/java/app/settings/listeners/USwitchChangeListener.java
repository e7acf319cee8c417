/*
 * Writes each checked-state change of the switch it is registered on through PrefsHelper, under
 * the id URowClickListener also writes.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import prefs.PrefsHelper;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;

public final class USwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AppSettingsActivity activity;

    public USwitchChangeListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves the state the callback delivers; the switch itself is not re-read.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // 2131952004: resource id identifying this setting
        PrefsHelper.saveBoolean(this.activity, 2131952004, this.activity, isChecked);
    }
}
