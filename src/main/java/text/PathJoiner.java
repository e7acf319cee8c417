package text;

/**
 * Joins path or name parts into one string.
 */
public final class PathJoiner {

    /**
     * Appends both parts to the given builder, which may already hold a prefix, and returns the
     * builder's whole text.
     */
    public static String join(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String join(String first, String second) {
        return join(new StringBuilder(), first, second);
    }
}
