/*
 * Sends the opacity seek bar's progress to the bubble renderer and the editor, then reapplies the
 * keyboard theme.
 */
package app.keyboard.themecolor;

import android.widget.SeekBar;

import drawable.BubbleRenderer;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

public final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ThemeSettingsFragment owner;

    public OpacitySeekListener(ThemeSettingsFragment themeSettingsFragment) {
        this.owner = themeSettingsFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ThemeSettingsFragment themeSettingsFragment = this.owner;
        themeSettingsFragment.opacityLabel.setText(Integer.toString(progress));
        BubbleRenderer.setAlphaPercent(progress);
        CustomThemeEditor.getInstance().workingState.keyFontSize = progress;
        themeSettingsFragment.settings.applyKeyboardTheme();
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
