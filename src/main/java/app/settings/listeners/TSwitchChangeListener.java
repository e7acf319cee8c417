/*
 * Persists each checked change of its switch under the id TRowClickListener also writes, then may
 * show an ad.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import prefs.PrefsHelper;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;

public final class TSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AppSettingsActivity activity;

    public TSwitchChangeListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // 2131952005: resource id identifying this setting
        PrefsHelper.saveBoolean(this.activity, 2131952005, this.activity, isChecked);
        // Read after saving, with false when the key is absent, so the setting is stored whether
        // or not an ad follows.
        if (this.activity.sharedPrefs.getBoolean("isSettingClickFullAds", false)) {
            AppSettingsActivity.showSettingsAd(this.activity);
        }
    }
}
