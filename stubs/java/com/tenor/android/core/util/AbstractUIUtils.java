// Small replacement for Tenor's Android core SDK (AbstractUIUtils), written from the project's callers.
package com.tenor.android.core.util;

import android.content.Context;

public final class AbstractUIUtils {
    private AbstractUIUtils() {
    }

    /** dp converted to whole pixels for the context's screen density. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
