package keystyles;

/**
 * Key label colour style of the custom theme: one entry of the "keys" list of
 * custom_theme_color_schemes.json read as a label colour, or a style built from a picked colour.
 */
public final class AltKeyTheme {
    /** The chosen label colour ("base"). */
    public final int fontColor;
    /** Colour of the normal key labels. */
    public final int labelColor;
    public final int lightColor;
    public final int darkColor;
    /** "baseFont" colour, used for key text over dark key shapes. */
    public final int keyLabelColor;
    public final int lightFontColor;
    public final int darkFontColor;

    public AltKeyTheme(int base, int light, int dark, int baseFont, int lightFont, int darkFont) {
        this.fontColor = base;
        this.labelColor = base;
        this.lightColor = light;
        this.darkColor = dark;
        this.keyLabelColor = baseFont;
        this.lightFontColor = lightFont;
        this.darkFontColor = darkFont;
    }

    public AltKeyTheme(AltKeyTheme other) {
        this.fontColor = other.fontColor;
        this.labelColor = other.labelColor;
        this.lightColor = other.lightColor;
        this.darkColor = other.darkColor;
        this.keyLabelColor = other.keyLabelColor;
        this.lightFontColor = other.lightFontColor;
        this.darkFontColor = other.darkFontColor;
    }
}
