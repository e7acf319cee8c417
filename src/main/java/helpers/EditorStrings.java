package helpers;

import android.content.SharedPreferences;

/**
 * Small steps of OnlineDataPaths' path chain: each one stores the previous path and starts the
 * builder for the next one.
 */
public final class EditorStrings {

    /**
     * Puts value under key (nothing is committed here) and returns a fresh builder for the next
     * path.
     */
    public static StringBuilder putAndStart(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value);
        return new StringBuilder();
    }

    /**
     * Returns the text of first followed by suffix, built in second.
     */
    public static String concat(StringBuilder first, StringBuilder second, String suffix) {
        second.append((CharSequence) first);
        second.append(suffix);
        return second.toString();
    }
}
