package themestyles;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import keystyles.FuncKeyLabelColorStyle;
import ui.keyboardsettings.ThemeAdapter;

import java.util.List;

/**
 * Function key label colour swatches of the custom theme editor; the selected swatch is marked in
 * black or white, whichever reads on it.
 */
public final class BackgroundColorAdapter extends ThemeAdapter<FuncKeyLabelColorStyle> {

    public BackgroundColorAdapter(Context context, List<FuncKeyLabelColorStyle> items) {
        super(context, items);
    }

    @Override
    public int getItemColor(FuncKeyLabelColorStyle item) {
        return item.funcFontColor;
    }

    @Override
    public int getSelectedColor(FuncKeyLabelColorStyle item) {
        return ColorUtils.calculateLuminance(item.funcFontColor) > 0.5 ? Color.BLACK : Color.WHITE;
    }
}
