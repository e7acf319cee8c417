/*
 * Passes the angle seek bar's progress into the shared theme state and redraws the keyboard
 * preview.
 */
package app.keyboard.themecolor;

import android.widget.SeekBar;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

import ui.keyboardsettings.KeyboardThemeFragment;

public final class GradientAngleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ThemeSettingsFragment owner;

    public GradientAngleSeekListener(ThemeSettingsFragment themeSettingsFragment) {
        this.owner = themeSettingsFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ThemeSettingsFragment themeSettingsFragment = this.owner;
        KeyboardThemeFragment keyboardThemeFragment = themeSettingsFragment.settings;
        KeyboardThemeFragment.previewOffset = progress;
        CustomThemeEditor.getInstance().workingState.keyHeight = progress;
        themeSettingsFragment.gradientAngleLabel.setText("" + progress);
        themeSettingsFragment.applyToKeyboard();
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
