package app.keyboard.themecolor;

import android.view.View;

public final class TileModeMirrorClickListener implements View.OnClickListener {
    public final ThemeSettingsFragment owner;

    public TileModeMirrorClickListener(ThemeSettingsFragment themeSettingsFragment) {
        this.owner = themeSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Passes mirrorButton's own id, so selectTileMode marks it selected and stores
        // Shader.TileMode.MIRROR before redrawing.
        this.owner.selectTileMode(2131428235);
    }
}
