// A small replacement for the keyboard engine, written from the project's callers: the gesture trail settings of the main view.
package com.android.inputmethod.keyboard;

import android.graphics.Color;

/**
 * The look of the trail a sliding finger leaves; the app sets its colour ({@link #f}.d) from the
 * theme. The views here type key by key, so no trail is drawn with it.
 */
public class GestureTrailsDrawingPreview {
    public static class Params {
        /** Trail colour. */
        public int d = Color.WHITE;
    }

    public final Params f = new Params();
}
