/*
 * Wraps a font file name, where a null name, as in EMPTY, means the system default font; equality
 * compares the names and treats two null names as equal.
 */
package app.font2;

public final class FontName {
    public final String fileName;
    public static final FontName EMPTY = new FontName(null);

    public FontName(String str) {
        this.fileName = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof FontName)) {
            return false;
        }
        FontName fontName = (FontName) obj;
        String otherName = fontName.fileName;
        String ownName = this.fileName;
        if (otherName == null) {
            return ownName == null;
        }
        return otherName.equals(ownName);
    }
}
