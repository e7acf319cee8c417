package app.settings.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import storage.ColorPrefs;

public final class PreviewRowClickListener implements View.OnClickListener {

    public final AppSettingsActivity activity;

    public PreviewRowClickListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.settingCheck16.isChecked()) {
            ColorPrefs.saveBoolean(this.activity, R.string.switch10, this.activity, false);
            this.activity.settingCheck16.setChecked(false);
            return;
        }
        ColorPrefs.saveBoolean(this.activity, R.string.switch10, this.activity, true);
        this.activity.settingCheck16.setChecked(true);
    }
}
