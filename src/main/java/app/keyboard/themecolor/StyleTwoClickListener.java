/*
 * Forwards clicks on styleTwoButton to selectStyle with that button's own id, which picks style
 * index 1 with the opacity, tile mode, start and angle rows.
 */
package app.keyboard.themecolor;

import android.view.View;

public final class StyleTwoClickListener implements View.OnClickListener {
    public final ThemeSettingsFragment owner;

    public StyleTwoClickListener(ThemeSettingsFragment themeSettingsFragment) {
        this.owner = themeSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.selectStyle(2131428200);
    }
}
