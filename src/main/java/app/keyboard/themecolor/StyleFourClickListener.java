/*
 * Forwards clicks on styleFourButton to selectStyle with that button's own id, which picks style
 * index 3 and shows only the opacity and gradient start rows.
 */
package app.keyboard.themecolor;

import android.view.View;

public final class StyleFourClickListener implements View.OnClickListener {
    public final ThemeSettingsFragment owner;

    public StyleFourClickListener(ThemeSettingsFragment themeSettingsFragment) {
        this.owner = themeSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.selectStyle(2131428203);
    }
}
