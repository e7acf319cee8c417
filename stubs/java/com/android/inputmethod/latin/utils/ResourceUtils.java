// A small replacement for the keyboard engine, written from the project's callers: keyboard sizes from the screen.
package com.android.inputmethod.latin.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/** Default keyboard dimensions. */
public final class ResourceUtils {
    /** Height of one key row when nothing else sets the keyboard height. */
    public static final float DEFAULT_ROW_HEIGHT_DP = 56f;
    public static final int DEFAULT_ROWS = 4;

    private ResourceUtils() {
    }

    /** The default keyboard width: the full screen width. */
    public static int b(Resources resources) {
        return resources.getDisplayMetrics().widthPixels;
    }

    /** Four rows of 56 dp. */
    public static int getDefaultKeyboardHeight(Resources resources) {
        return Math.round(DEFAULT_ROWS * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ROW_HEIGHT_DP, resources.getDisplayMetrics()));
    }
}
