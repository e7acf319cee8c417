/*
 * Click listener built on KeyboardStripBase. Clicks act only on views whose tag is an Integer,
 * which is read as an index; any other tag is ignored.
 */
package app.keyboard.ui;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;
import strip.KeyboardStripBase;

public final class ThemeClickListener extends KeyboardStripBase implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            int index = ((Integer) tag).intValue();
            throw null;
        }
    }

    public void setKeyboardTheme(KeyboardThemeStyle keyboardThemeStyle) {
        throw null;
    }

    protected ThemeClickListener() {
        // The base is built with two null arguments and zero.
        super(null, null, 0);
    }
}
