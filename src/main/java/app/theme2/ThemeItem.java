/*
 * Immutable theme descriptor with three flags and a colour index, plus a copy constructor.
 */
package app.theme2;

public final class ThemeItem {
    public final boolean custom;
    public final boolean dark;
    public final int colorIndex;
    public final boolean premium;

    public ThemeItem(boolean premiumIn, boolean darkIn, int colorIn, boolean customIn) {
        this.premium = premiumIn;
        this.dark = darkIn;
        this.colorIndex = colorIn;
        this.custom = customIn;
    }

    /**
     * Copies all four fields, giving an independent but equal value.
     */
    public ThemeItem(ThemeItem shadowSettings) {
        this.premium = shadowSettings.premium;
        this.dark = shadowSettings.dark;
        this.colorIndex = shadowSettings.colorIndex;
        this.custom = shadowSettings.custom;
    }
}
