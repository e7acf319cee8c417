package app.log;

import android.os.Build;
import android.util.Log;

/**
 * Wrapper for Android logging that prefixes every tag with "TRuntime.".
 */
public final class LogHelper {

    /**
     * msg is a format string with one argument, and it is formatted only when DEBUG is loggable
     * for the prefixed tag.
     */
    public static void debug(String tag, String msg, Object obj) {
        tag = makeTag(tag);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(msg, obj));
        }
    }

    public static void error(String tag, String msg, Exception exception) {
        tag = makeTag(tag);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, exception);
        }
    }

    /**
     * Logs a picked list position, e.g. "Position 3" under the tag "Language in ".
     */
    public static void logSelection(int position, String label, String tag) {
        Log.d(tag, label + position);
    }

    /**
     * Prepends "TRuntime." to the tag. Below API 26 the result is capped at 23 characters
     * (max log tag length there).
     *
     * @param tag Tag
     * @return Tag with the prefix prepended
     */
    public static String makeTag(String tag) {
        // Below API 26 the tag is cut to 23 characters. For example, a 20-character tag becomes
        // "TRuntime." plus its first 14 characters.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String tagPrefix = "TRuntime" + '.';
            tag = tagPrefix.concat(tag);
            return tag.length() > 23 ? tag.substring(0, 23) : tag;
        }
        return "TRuntime.".concat(tag);
    }
}
