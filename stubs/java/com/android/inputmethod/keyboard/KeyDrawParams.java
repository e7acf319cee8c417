// A small replacement for the keyboard engine, written from the project's callers: sizes, colours and typeface for key text.
package com.android.inputmethod.keyboard;

import android.graphics.Color;
import android.graphics.Typeface;

/** Text sizes follow the key height; the colours are the engine's plain defaults. */
public class KeyDrawParams {
    public Typeface typeface = Typeface.DEFAULT;
    public float letterSize;
    public float labelSize;
    public float largeLetterSize;
    public float hintLetterSize;
    public float shiftedLetterHintSize;
    public float hintLabelSize;
    public float previewTextSize;
    public int textColor = Color.WHITE;
    public int textInactivatedColor = Color.GRAY;
    public int textShadowColor = Color.BLACK;
    public int functionalTextColor = Color.WHITE;
    public int inactiveTextColor = Color.GRAY;
    public int hintLetterColor = Color.LTGRAY;
    public int hintLabelColor = Color.LTGRAY;
    public int shiftedLetterHintInactivatedColor = Color.LTGRAY;
    public int shiftedLetterHintActivatedColor = Color.WHITE;
    public int previewTextColor = Color.WHITE;
    public float hintLabelVerticalAdjustment;
    public float labelOffCenterRatio;
    public float hintLabelOffCenterRatio;
    public int animAlpha = 255;
    /** The key height the sizes were last worked out for; 0 before that. */
    private int sizedHeight;

    public KeyDrawParams() {
    }

    /** Params starting from the given alpha; the views copy the shared params into it. */
    public KeyDrawParams(int animAlpha) {
        this.animAlpha = animAlpha;
    }

    /** A key of 160 px height gets letters of 80 px, labels of 56 px and hints of 40 px. */
    public void updateParams(int keyHeight) {
        letterSize = keyHeight * 0.5f;
        labelSize = keyHeight * 0.35f;
        largeLetterSize = keyHeight * 0.6f;
        hintLetterSize = keyHeight * 0.25f;
        shiftedLetterHintSize = keyHeight * 0.25f;
        hintLabelSize = keyHeight * 0.25f;
        previewTextSize = keyHeight * 0.6f;
        sizedHeight = keyHeight;
    }

    /**
     * Plain sizes for a new key height, then the style's own ratios and colours over them, so a
     * view's style and then a keyboard's can be applied one after the other; a null style adds nothing.
     */
    public void updateParams(int keyHeight, KeyTextStyle style) {
        if (keyHeight != sizedHeight) {
            updateParams(keyHeight);
        }
        if (style == null) {
            return;
        }
        if (style.letterRatio > 0.0f) {
            letterSize = keyHeight * style.letterRatio;
        }
        if (style.labelRatio > 0.0f) {
            labelSize = keyHeight * style.labelRatio;
        }
        if (style.hintLetterRatio > 0.0f) {
            hintLetterSize = keyHeight * style.hintLetterRatio;
        }
        if (style.textColor != 0) {
            textColor = style.textColor;
        }
        if (style.functionalTextColor != 0) {
            functionalTextColor = style.functionalTextColor;
        }
        if (style.hintLabelColor != 0) {
            hintLabelColor = style.hintLabelColor;
        }
    }
}
