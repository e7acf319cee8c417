package app.keyboard.themecolor;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppColorSeekBar;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

public final class KeyColorChangeListener implements AppColorSeekBar.ColorChangeListener {
    public final KeyColorFragment owner;


    public KeyColorChangeListener(KeyColorFragment owner) {
        this.owner = owner;
    }

    /**
     * Changes that arrive while colorBar reports dragging are dropped. It is the slider's
     * progress, not the color argument, that reaches setTopBarColor.
     */
    @Override
    public final void onColorChanged(int color, int progress) {
        if (!owner.colorBar.dragging) {

            CustomThemeEditor.getInstance().setTopBarColor(progress);
            owner.themeHost.applyKeyboardTheme();
        }
    }
}
