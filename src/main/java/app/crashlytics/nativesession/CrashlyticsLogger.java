/*
 * Wraps android.util.Log for the FirebaseCrashlytics tag through one shared instance; each level
 * method asks isLoggable before emitting.
 */
package app.crashlytics.nativesession;

import android.util.Log;

public final class CrashlyticsLogger {
    public static final CrashlyticsLogger instance = new CrashlyticsLogger();

    public final boolean isLoggable(int level) {
        // Levels 4 (INFO) and above pass without checking the tag. For example, warn's level 5
        // always logs, while debug (3) and verbose (2) log only when the tag is enabled.
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
    }

    public final void debug(String message) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    public final void verbose(String message) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
    }

    public final void warn(String message, Exception exception) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, exception);
        }
    }
}
