// A small replacement for the keyboard engine, written from the project's callers: the view that holds and draws a keyboard.
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.inputmethod.latin.Constants;

/**
 * Shows a {@link Keyboard}: its size is the keyboard's plus padding, and each key is drawn as a
 * rounded key with its label, hint or icon glyph. Subclasses with their own look override onDraw.
 * {@link #mVerticalCorrection} is added to touch y before the key is looked up;
 * {@link #mLastKeyTime} is the uptime at which the last key was typed.
 */
public class KeyboardView extends View {
    private static final int KEY_COLOR = 0xff3c4043;
    private static final int FUNCTIONAL_KEY_COLOR = 0xff2d2f31;
    private static final int PRESSED_KEY_COLOR = 0xff5f6368;
    private static final int ACTIVATED_KEY_COLOR = 0xff4a6fa5;
    private static final int BACKGROUND_COLOR = 0xff202124;

    public float mVerticalCorrection;
    public long mLastKeyTime;

    private Keyboard keyboard;
    private final KeyDrawParams keyDrawParams = new KeyDrawParams();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF keyRect = new RectF();
    private Drawable keyBackground;
    private float letterSizeOverride;
    private float labelSizeOverride;

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    /** Shows the keyboard; the view is measured again to its size. */
    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        if (keyboard != null) {
            keyDrawParams.updateParams(keyboard.mostCommonKeyHeight - keyboard.verticalGap);
            if (letterSizeOverride > 0) {
                keyDrawParams.letterSize = letterSizeOverride;
            }
            if (labelSizeOverride > 0) {
                keyDrawParams.labelSize = labelSizeOverride;
            }
        }
        requestLayout();
        invalidate();
    }

    public KeyDrawParams getKeyDrawParams() {
        return keyDrawParams;
    }

    public float getVerticalCorrection() {
        return mVerticalCorrection;
    }

    /** Software drawing gets a software layer; hardware drawing a hardware one. */
    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    /** Text colour of all keys, a key background (drawn with the pressed state when pressed) and the view background. */
    public void setKeyColors(int textColor, Drawable keyBackground, Drawable background) {
        keyDrawParams.textColor = textColor;
        keyDrawParams.functionalTextColor = textColor;
        this.keyBackground = keyBackground;
        if (background != null) {
            setBackground(background);
        }
        invalidate();
    }

    /** Letter and label text sizes in pixels; 0 follows the key height. */
    public void setKeyTextSizes(float letterSize, float labelSize) {
        letterSizeOverride = letterSize;
        labelSizeOverride = labelSize;
        if (letterSize > 0) {
            keyDrawParams.letterSize = letterSize;
        }
        if (labelSize > 0) {
            keyDrawParams.labelSize = labelSize;
        }
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        keyDrawParams.typeface = typeface;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(getPaddingLeft() + keyboard.occupiedWidth + getPaddingRight(),
                getPaddingTop() + keyboard.occupiedHeight + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keyboard == null) {
            return;
        }
        for (Key key : keyboard.keys) {
            if (key.code == Constants.CODE_UNSPECIFIED) {
                continue;
            }
            canvas.save();
            canvas.translate(getPaddingLeft() + key.x, getPaddingTop() + key.y);
            drawKey(canvas, key);
            canvas.restore();
        }
    }

    /** Draws the key with the canvas at its top left. */
    protected void drawKey(Canvas canvas, Key key) {
        if (keyBackground != null) {
            keyBackground.setState(key.pressed ? PRESSED_STATE : EMPTY_STATE_SET);
            keyBackground.setBounds(0, 0, key.width, key.height);
            keyBackground.draw(canvas);
        } else {
            paint.setColor(key.pressed ? PRESSED_KEY_COLOR : key.activated ? ACTIVATED_KEY_COLOR
                    : key.backgroundType == Key.BACKGROUND_FUNCTIONAL ? FUNCTIONAL_KEY_COLOR : KEY_COLOR);
            float radius = Math.min(key.width, key.height) * 0.12f;
            keyRect.set(0, 0, key.width, key.height);
            canvas.drawRoundRect(keyRect, radius, radius, paint);
        }
        String label = key.label != null ? key.label : IconSet.getGlyph(key.iconId);
        if (label != null && !label.isEmpty()) {
            paint.setTypeface(keyDrawParams.typeface);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor((key.labelFlags & Key.LABEL_FLAGS_FUNCTIONAL) != 0 ? keyDrawParams.functionalTextColor : keyDrawParams.textColor);
            paint.setTextSize(key.label != null ? key.getTextSize(keyDrawParams) : keyDrawParams.letterSize);
            float textWidth = paint.measureText(label);
            float maxWidth = key.width * 0.9f;
            paint.setTextScaleX(textWidth > maxWidth && (key.labelFlags & Key.LABEL_FLAGS_AUTO_X_SCALE) != 0 ? maxWidth / textWidth : 1f);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = (key.height - metrics.ascent - metrics.descent) / 2f;
            canvas.drawText(label, key.width / 2f, baseline, paint);
            paint.setTextScaleX(1f);
        }
        if (key.hintLabel != null && !key.hintLabel.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(keyDrawParams.hintLetterSize);
            paint.setColor(keyDrawParams.hintLabelColor);
            canvas.drawText(key.hintLabel, key.width * 0.92f, key.height * 0.08f - paint.ascent(), paint);
        }
    }

    private static final int[] PRESSED_STATE = {android.R.attr.state_pressed};

    /** The background the plain look puts under its keys. */
    public void useDefaultBackground() {
        setBackgroundColor(BACKGROUND_COLOR);
    }
}
