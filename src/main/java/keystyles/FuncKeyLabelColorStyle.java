package keystyles;

/**
 * Label colour of the functional keys of the custom theme.
 */
public final class FuncKeyLabelColorStyle {
    public final int fontColor;
    public final int funcFontColor;

    public FuncKeyLabelColorStyle(int color) {
        this.fontColor = color;
        this.funcFontColor = color;
    }

    public FuncKeyLabelColorStyle(FuncKeyLabelColorStyle other) {
        this.fontColor = other.fontColor;
        this.funcFontColor = other.funcFontColor;
    }
}
