package strings;

/** Text helpers of the key views. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The number of code points in text (a surrogate pair counts once); 0 for null. */
    public static int codePointCount(CharSequence text) {
        return text == null ? 0 : Character.codePointCount(text, 0, text.length());
    }

    /** The length of a key label in code points, as {@link #codePointCount}. */
    public static int getLength(CharSequence text) {
        return codePointCount(text);
    }
}
