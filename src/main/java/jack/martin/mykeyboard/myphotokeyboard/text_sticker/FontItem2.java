/*
 * Immutable pair of a font file name and a color string that is parsed with Color.parseColor when
 * a sticker preview is drawn.
 */
package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

public final class FontItem2 {
    public final String fontFileName;
    public final String colorHex;

    public FontItem2(String fontFileName, String colorHex) {
        this.fontFileName = fontFileName;
        this.colorHex = colorHex;
    }
}
