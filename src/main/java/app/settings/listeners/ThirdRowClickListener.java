package app.settings.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import storage.ColorPrefs;

public final class ThirdRowClickListener implements View.OnClickListener {

    public final  AppSettingsActivity activity;

    public ThirdRowClickListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.settingCheck3.isChecked()) {
            ColorPrefs.saveBoolean(this.activity, R.string.switch3, this.activity, false);
            this.activity.settingCheck3.setChecked(false);
            return;
        }
        ColorPrefs.saveBoolean(this.activity, R.string.switch3, this.activity, true);
        this.activity.settingCheck3.setChecked(true);
    }
}
