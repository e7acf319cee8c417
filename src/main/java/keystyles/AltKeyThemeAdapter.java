package keystyles;

import android.content.Context;

import ui.keyboardsettings.ThemeAdapter;

import java.util.List;

/**
 * Key label colour swatches of the custom theme editor: each swatch shows the style's label
 * colour, and the selected one is marked in its key text colour.
 */
public final class AltKeyThemeAdapter extends ThemeAdapter<AltKeyTheme> {

    public AltKeyThemeAdapter(Context context, List<AltKeyTheme> items) {
        super(context, items);
    }

    @Override
    public int getItemColor(AltKeyTheme item) {
        return item.labelColor;
    }

    @Override
    public int getSelectedColor(AltKeyTheme item) {
        return item.keyLabelColor;
    }
}
