package app.keyboard.themecolor;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppColorSeekBar;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

public final class KeyColorChangeListener implements AppColorSeekBar.ColorChangeListener {
    public final KeyColorFragment owner;


    public KeyColorChangeListener(KeyColorFragment owner) {
        this.owner = owner;
    }

    /**
     * Changes that arrive while colorBar reports dragging are dropped. The bar passes its
     * position first and the picked colour second; the colour reaches setTopBarColor.
     */
    @Override
    public final void onColorChanged(int position, int color) {
        if (!owner.colorBar.dragging) {

            CustomThemeEditor.getInstance().setTopBarColor(color);
            owner.themeHost.applyKeyboardTheme();
        }
    }
}
