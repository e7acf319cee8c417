/*
 * Stores the switch state under switch1. It then shows the settings ad, but only when
 * isSettingClickFullAds is true in the activity's sharedPrefs.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import prefs.PrefsHelper;

public final class ExtraAdsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final AppSettingsActivity activity;

    public ExtraAdsSwitchListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean switchStatus) {
        PrefsHelper.saveBoolean(this.activity, R.string.switch1, this.activity, switchStatus);
        // The flag reads as false when the key is absent, so the setting is saved without showing
        // an ad.
        if (this.activity.sharedPrefs.getBoolean("isSettingClickFullAds", false)) {
            AppSettingsActivity.showSettingsAd(this.activity);
        }
    }
}
