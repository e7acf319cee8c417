// Small replacement for Tenor's Android core SDK (AbstractLocaleUtils), written from the project's callers.
package com.tenor.android.core.util;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

public final class AbstractLocaleUtils {
    private AbstractLocaleUtils() {
    }

    /** The device's current offset from UTC, e.g. "+05:30". */
    public static String getUtcOffset(Context context) {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
