/*
 * Mirrors KeyColorFragment's seek bar into its title text and the editor's working state, then
 * asks the theme host to redraw the keyboard.
 */
package app.keyboard.themecolor;

import android.widget.SeekBar;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

public final class KeyAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final KeyColorFragment owner;


    public KeyAlphaListener(KeyColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        owner.titleText.setText(Integer.toString(i));


        // Overwritten right below with the raw progress value.
        CustomThemeEditor.getInstance().workingState.labelFontSize = (100 - i) * 255 / 100;

        CustomThemeEditor.getInstance().workingState.labelFontSize = i;

        // Redraws on every progress step, including one caused by setProgress in
        // KeyColorFragment.onCreateView, so themeHost must already be set by then.
        owner.themeHost.applyKeyboardTheme();

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
