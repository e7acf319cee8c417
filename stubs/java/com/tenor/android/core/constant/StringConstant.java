// Small replacement for Tenor's Android core SDK (StringConstant), written from the project's callers.
package com.tenor.android.core.constant;

public final class StringConstant {
    private StringConstant() {
    }

    /** The text, or "" when it is null. */
    public static String getOrEmpty(String text) {
        return text == null ? "" : text;
    }
}
