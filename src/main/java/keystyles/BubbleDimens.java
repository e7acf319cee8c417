package keystyles;

/**
 * Key colour style of the custom theme: one entry of the "keys" list of
 * custom_theme_color_schemes.json, or a style built from a picked key colour.
 */
public final class BubbleDimens {
    /** Normal key fill ("base"). */
    public final int keyColor;
    /** "light" shade of the key colour. */
    public final int lightColor;
    /** "dark" shade of the key colour. */
    public final int darkColor;
    /** Fill of the functional keys, the dark shade. */
    public final int size;
    /** Label colour on the key ("baseFont"). */
    public final int labelColor;
    /** "lightFont" colour. */
    public final int bubbleColor;
    /** "darkFont" colour, which the editor also gives the top bar. */
    public final int topBarColor;

    public BubbleDimens(int base, int light, int dark, int baseFont, int lightFont, int darkFont) {
        this.keyColor = base;
        this.lightColor = light;
        this.darkColor = dark;
        this.size = dark;
        this.labelColor = baseFont;
        this.bubbleColor = lightFont;
        this.topBarColor = darkFont;
    }

    public BubbleDimens(BubbleDimens other) {
        this.keyColor = other.keyColor;
        this.lightColor = other.lightColor;
        this.darkColor = other.darkColor;
        this.size = other.size;
        this.labelColor = other.labelColor;
        this.bubbleColor = other.bubbleColor;
        this.topBarColor = other.topBarColor;
    }
}
