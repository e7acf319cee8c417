// A small replacement for the keyboard engine, written from the project's callers: a key style's text sizes and colours.
package com.android.inputmethod.keyboard;

import android.content.res.TypedArray;

/**
 * Text sizes (as ratios of the key height) and colours a view, keyboard or key style sets. A value
 * left unset (0) keeps what the draw params already have.
 */
public class KeyTextStyle {
    /** Indexes into the key attributes the style is read from. */
    public static final int INDEX_LETTER_RATIO = 0;
    public static final int INDEX_LABEL_RATIO = 1;
    public static final int INDEX_HINT_LETTER_RATIO = 2;
    public static final int INDEX_TEXT_COLOR = 3;
    public static final int INDEX_FUNCTIONAL_TEXT_COLOR = 4;
    public static final int INDEX_HINT_LABEL_COLOR = 5;

    public float letterRatio;
    public float labelRatio;
    public float hintLetterRatio;
    public int textColor;
    public int functionalTextColor;
    public int hintLabelColor;

    /** The style the attributes set, or null when they set none of its values. */
    public static KeyTextStyle newInstance(TypedArray typedArray) {
        KeyTextStyle style = new KeyTextStyle();
        style.letterRatio = typedArray.getFraction(INDEX_LETTER_RATIO, 1, 1, 0.0f);
        style.labelRatio = typedArray.getFraction(INDEX_LABEL_RATIO, 1, 1, 0.0f);
        style.hintLetterRatio = typedArray.getFraction(INDEX_HINT_LETTER_RATIO, 1, 1, 0.0f);
        style.textColor = typedArray.getColor(INDEX_TEXT_COLOR, 0);
        style.functionalTextColor = typedArray.getColor(INDEX_FUNCTIONAL_TEXT_COLOR, 0);
        style.hintLabelColor = typedArray.getColor(INDEX_HINT_LABEL_COLOR, 0);
        if (style.letterRatio == 0.0f && style.labelRatio == 0.0f && style.hintLetterRatio == 0.0f
                && style.textColor == 0 && style.functionalTextColor == 0 && style.hintLabelColor == 0) {
            return null;
        }
        return style;
    }
}
