/*
 * Holds one shared, fixed array of ten integer attribute identifiers.
 */
package app.attrs.theme;

public final class ThemeAttrIds {

    public final static int[] paletteAttrs = {2130969444, 2130969508, 2130969512, 2130969513, 2130969514, 2130969515,
            2130969516, 2130969517, 2130969518, 2130969527};
}
