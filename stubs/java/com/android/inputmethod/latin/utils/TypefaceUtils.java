// A small replacement for the keyboard engine, written from the project's callers: text measuring helpers for key labels.
package com.android.inputmethod.latin.utils;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Reference sizes for drawing key labels: {@link #c(Paint)} is the height of "M" and
 * {@link #b(char[], Paint)} the width of a reference character, {@link #a} ("M") for labels or
 * {@link #b} ("8") for digit hints. {@link #c} is a shared Rect; lock it while using it.
 */
public final class TypefaceUtils {
    public static final char[] a = {'M'};
    public static final char[] b = {'8'};
    public static final Rect c = new Rect();

    private TypefaceUtils() {
    }

    public static float c(Paint paint) {
        synchronized (c) {
            paint.getTextBounds(a, 0, 1, c);
            return c.height();
        }
    }

    public static float b(char[] reference, Paint paint) {
        synchronized (c) {
            paint.getTextBounds(reference, 0, 1, c);
            return c.width();
        }
    }
}
