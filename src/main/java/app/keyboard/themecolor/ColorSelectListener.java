/*
 * Sends colors from the pattern fragment's seek bar to the custom theme editor as the top menu
 * color, then reapplies the keyboard theme.
 */
package app.keyboard.themecolor;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppColorSeekBar;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

public final class ColorSelectListener implements AppColorSeekBar.ColorChangeListener {
    public final PatternFragment owner;

    public ColorSelectListener(PatternFragment patternFragment) {
        this.owner = patternFragment;
    }

    @Override // jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppColorSeekBar.ColorChangeListener
    public final void onColorChanged(int progress, int color) {
        PatternFragment patternFragment = this.owner;
        // While the bar's ignoreChanges flag is set, the callback returns early and touches
        // neither the editor nor the theme.
        if (patternFragment.colorBar.ignoreChanges) {
            return;
        }
        CustomThemeEditor.getInstance().setTopMenuColor(color);
        patternFragment.themeHost.applyKeyboardTheme();
    }
}
