/*
 * Forwards clicks on styleOneButton to selectStyle with that button's own id, which picks style
 * index 0 and hides every option row.
 */
package app.keyboard.themecolor;

import android.view.View;

public final class StyleOneClickListener implements View.OnClickListener {
    public final ThemeSettingsFragment owner;

    public StyleOneClickListener(ThemeSettingsFragment themeSettingsFragment) {
        this.owner = themeSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.selectStyle(2131428201);
    }
}
