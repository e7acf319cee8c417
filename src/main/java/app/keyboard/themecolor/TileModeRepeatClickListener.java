package app.keyboard.themecolor;

import android.view.View;

public final class TileModeRepeatClickListener implements View.OnClickListener {
    public final ThemeSettingsFragment owner;

    public TileModeRepeatClickListener(ThemeSettingsFragment themeSettingsFragment) {
        this.owner = themeSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Passes repeatButton's own id, so selectTileMode marks it selected and stores
        // Shader.TileMode.REPEAT before redrawing.
        this.owner.selectTileMode(2131428236);
    }
}
