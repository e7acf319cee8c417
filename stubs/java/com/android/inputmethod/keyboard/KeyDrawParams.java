// A small replacement for the keyboard engine, written from the project's callers: sizes, colours and typeface for key text.
package com.android.inputmethod.keyboard;

import android.graphics.Color;
import android.graphics.Typeface;

/** Text sizes follow the key height; the colours are the engine's plain defaults. */
public class KeyDrawParams {
    public Typeface typeface = Typeface.DEFAULT;
    public float letterSize;
    public float labelSize;
    public float hintLetterSize;
    public int textColor = Color.WHITE;
    public int functionalTextColor = Color.WHITE;
    public int inactiveTextColor = Color.GRAY;
    public int hintLabelColor = Color.LTGRAY;

    /** A key of 160 px height gets letters of 80 px, labels of 56 px and hints of 40 px. */
    public void updateParams(int keyHeight) {
        letterSize = keyHeight * 0.5f;
        labelSize = keyHeight * 0.35f;
        hintLetterSize = keyHeight * 0.25f;
    }
}
