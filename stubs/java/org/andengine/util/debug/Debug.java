// Small replacement for AndEngine (Debug), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.util.debug;

import android.util.Log;

/** The engine's log, under the tag "AndEngine". */
public final class Debug {
    private static final String TAG = "AndEngine";

    private Debug() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
