/*
 * Stores each checked change of the third switch under the switch3 string-resource key, with no
 * further action.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import prefs.PrefsHelper;

public final class ThirdSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final  AppSettingsActivity activity;

    public ThirdSwitchListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean switchStatus) {
        // The stored value follows the switch on every change, including one made by setChecked.
        PrefsHelper.saveBoolean(this.activity, R.string.switch3, this.activity, switchStatus);
    }
}
