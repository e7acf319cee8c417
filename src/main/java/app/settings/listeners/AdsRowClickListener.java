package app.settings.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import storage.ColorPrefs;

public final class AdsRowClickListener implements View.OnClickListener {

    public final AppSettingsActivity activity;

    public AdsRowClickListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.settingCheck15.isChecked()) {
            ColorPrefs.saveBoolean(this.activity, R.string.setting1, this.activity, false);
            this.activity.settingCheck15.setChecked(false);
            return;
        }
        ColorPrefs.saveBoolean(this.activity, R.string.setting1, this.activity, true);
        this.activity.settingCheck15.setChecked(true);
    }
}
