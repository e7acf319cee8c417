/*
 * Stores each checked change of the fourth switch under the switch4 string-resource key, with
 * nothing else done.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import prefs.PrefsHelper;

public final class FourthSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final  AppSettingsActivity activity;

    public FourthSwitchListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean switchStatus) {
        // The saved value follows the switch on every state change, including one made by
        // setChecked.
        PrefsHelper.saveBoolean(this.activity, R.string.switch4, this.activity, switchStatus);
    }
}
