package strings;

/** String building shorthands. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** A builder holding first followed by second. */
    public static StringBuilder create(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder;
    }
}
