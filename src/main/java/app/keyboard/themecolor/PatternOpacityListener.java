/*
 * Pushes the seek bar's value to PatternFragment's title text, BubbleRenderer.setAlphaPercent and
 * the editor's working state, then redraws through the owner's themeHost.
 */
package app.keyboard.themecolor;

import android.widget.SeekBar;

import drawable.BubbleRenderer;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

public final class PatternOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final PatternFragment owner;


    public PatternOpacityListener(PatternFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

        owner.titleText.setText(Integer.toString(progress));
        // The raw progress goes unscaled to all three targets: with the bar at 40, the label reads
        // 40, and both setAlphaPercent and keyFontSize receive 40.
        BubbleRenderer.setAlphaPercent(progress);


        CustomThemeEditor.getInstance().workingState.keyFontSize = progress;
        owner.themeHost.applyKeyboardTheme();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
