/*
 * Mutable bundle of theme parts, key and font sizes, tile mode and gradient colors.
 */
package ui.keyboardsettings;

import android.graphics.Shader;

import java.util.ArrayList;

import thumbnails.ImageItem;
import keystyles.BubbleDimens;
import keystyles.AltKeyTheme;
import keystyles.FuncKeyLabelColorStyle;
import app.theme2.ThemeItem;

public final class ThemeSettings {

    public ImageItem appearanceSettings;
    public BubbleDimens keyboardSettings;
    public AltKeyTheme colorSettings;
    public FuncKeyLabelColorStyle fontSettings;
    public ThemeItem shadowSettings;
    public int keyWidth;
    public int keyHeight;
    public int keyFontSize;
    public int labelFontSize;
    public int hintFontSize;
    public int previewFontSize;
    public Shader.TileMode tileMode;
    public ArrayList<Integer> colorList;

    /**
     * Returns bubbleColor only when shadowSettings is dark and keyWidth is under 70. For example,
     * a dark theme with keyWidth 69 gives bubbleColor, while 70 gives appearanceSettings.top.
     */
    public final int getBackgroundColor() {
        if (this.shadowSettings.dark && this.keyWidth < 70) {
            return this.keyboardSettings.bubbleColor;
        }
        return this.appearanceSettings.top;
    }
}
