/*
 * Passes the gradient end seek bar's progress into the shared theme state and redraws the keyboard
 * preview.
 */
package app.keyboard.themecolor;

import android.widget.SeekBar;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

import ui.keyboardsettings.KeyboardThemeFragment;

public final class GradientEndSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ThemeSettingsFragment owner;

    public GradientEndSeekListener(ThemeSettingsFragment themeSettingsFragment) {
        this.owner = themeSettingsFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ThemeSettingsFragment themeSettingsFragment = this.owner;
        KeyboardThemeFragment keyboardThemeFragment = themeSettingsFragment.settings;
        KeyboardThemeFragment.labelFontSize = progress;
        CustomThemeEditor.getInstance().workingState.keyWidth = progress;
        themeSettingsFragment.gradientEndLabel.setText("" + progress);
        themeSettingsFragment.applyToKeyboard();
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
