/*
 * Saves the settingSeek1 progress as a fraction under the radius string-resource key when the user
 * stops dragging. The other callbacks are empty.
 */
package app.settings.listeners;

import android.widget.SeekBar;

import app.keyboard.theme.SharedPrefs;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;

public final class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final AppSettingsActivity activity;

    public RadiusSeekBarListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

        // Progress is scaled by 1/100, so 20 stores 0.2. Values passed through during the drag,
        // and any progress set from code, are not saved.
        SharedPrefs.putFloat2(this.activity, this.activity.getResources().getString(R.string.radius), ((float) this.activity.settingSeek1.getProgress()) / 100.0f);
    }
}
