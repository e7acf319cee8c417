/*
 * Forwards clicks on styleThreeButton to selectStyle with that button's own id, which picks style
 * index 2 with the opacity and both gradient rows.
 */
package app.keyboard.themecolor;

import android.view.View;

public final class StyleThreeClickListener implements View.OnClickListener {
    public final ThemeSettingsFragment owner;

    public StyleThreeClickListener(ThemeSettingsFragment themeSettingsFragment) {
        this.owner = themeSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.selectStyle(2131428202);
    }
}
