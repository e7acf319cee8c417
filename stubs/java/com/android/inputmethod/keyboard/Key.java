// A small replacement for the keyboard engine, written from the project's callers: one key of a keyboard.
package com.android.inputmethod.keyboard;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.android.inputmethod.keyboard.internal.MoreKeySpec;
import com.android.inputmethod.latin.Constants;

import java.util.Locale;

/**
 * A key: what it types ({@link #code}, or {@link #outputText} for more than one code point),
 * what it shows ({@link #label}, {@link #hintLabel}, {@link #iconId}), where it is
 * ({@link #x}, {@link #y}, {@link #width}, {@link #height} inside the keyboard, gaps excluded) and
 * where it takes touches ({@link #hitBox}, gaps included).
 */
public class Key {
    /** Label text uses the theme's functional-key colour. */
    public static final int LABEL_FLAGS_FUNCTIONAL = 0x80000;
    /** The label is squeezed horizontally to fit the key. */
    public static final int LABEL_FLAGS_AUTO_X_SCALE = 0x4000;

    /** The key shows a hint letter for its shifted form. */
    public static final int LABEL_FLAGS_HAS_SHIFTED_LETTER_HINT = 0x400;
    /** The shifted-letter hint is the active one (the key types the shifted letter). */
    public static final int LABEL_FLAGS_SHIFTED_LETTER_ACTIVATED = 0x10000;

    public static final int BACKGROUND_NORMAL = 0;
    public static final int BACKGROUND_FUNCTIONAL = 1;

    public final int code;
    public String label;
    public String hintLabel;
    public final String outputText;
    public int iconId;
    public int x;
    public int y;
    public int width;
    public int height;
    public final int horizontalGap;
    public final int verticalGap;
    public final Rect hitBox = new Rect();
    public int labelFlags;
    public final int backgroundType;
    public MoreKeySpec[] moreKeys;
    public int moreKeysFlags;
    /** Held down, the key types again and again (delete). */
    public boolean repeatable;
    /** Custom request a long press sends instead of showing more keys; 0 for none. */
    public int longPressRequest;
    public boolean pressed;
    public boolean enabled = true;
    /** A shift key showing that shift is on. */
    public boolean activated;
    /** Icon placement details, or null. */
    public KeyIconInfo iconInfo;
    /** The key's own text style, or null to use the view's. */
    public KeyTextStyle textStyle;

    /**
     * The key fills the cell at (x, y) of the given size; the gaps are taken from the cell, half on
     * each side, so a 100 px cell with a 10 px gap draws a 90 px key from x + 5.
     */
    public Key(String label, String outputText, int code, int iconId, int labelFlags, int backgroundType,
               int x, int y, int width, int height, int horizontalGap, int verticalGap) {
        this.code = code;
        this.outputText = outputText;
        this.iconId = iconId;
        if (label == null && iconId == IconSet.ICON_UNDEFINED) {
            if (outputText != null) {
                label = outputText;
            } else if (code > 0 && code != Constants.CODE_SPACE && code != Constants.CODE_ENTER) {
                label = new String(Character.toChars(code));
            }
        }
        this.label = label;
        this.labelFlags = labelFlags;
        this.backgroundType = backgroundType;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.x = x + horizontalGap / 2;
        this.y = y + verticalGap / 2;
        this.width = width - horizontalGap;
        this.height = height - verticalGap;
        hitBox.set(x, y, x + width, y + height);
    }

    /** A copy for a shifted letter layout: letters upper-cased, the shift key shown active. */
    public Key toShifted(Locale locale) {
        int shiftedCode = code;
        String shiftedLabel = label;
        if (Constants.isLetterCode(code) && outputText == null) {
            String upper = new String(Character.toChars(code)).toUpperCase(locale);
            if (upper.codePointCount(0, upper.length()) == 1) {
                shiftedCode = upper.codePointAt(0);
                shiftedLabel = label == null ? null : label.toUpperCase(locale);
            }
        }
        Key shifted = new Key(shiftedLabel, outputText, shiftedCode, iconId, labelFlags, backgroundType,
                hitBox.left, hitBox.top, hitBox.width(), hitBox.height(), horizontalGap, verticalGap);
        shifted.hintLabel = hintLabel;
        shifted.repeatable = repeatable;
        shifted.longPressRequest = longPressRequest;
        shifted.moreKeysFlags = moreKeysFlags;
        if (moreKeys != null) {
            shifted.moreKeys = new MoreKeySpec[moreKeys.length];
            for (int i = 0; i < moreKeys.length; i++) {
                shifted.moreKeys[i] = moreKeys[i].toUpperCase(locale);
            }
        }
        if (code == Constants.CODE_SHIFT) {
            shifted.iconId = IconSet.getIconId("shift_key_shifted");
            shifted.activated = true;
        }
        return shifted;
    }

    /** True for the shift key while shift is on. */
    public boolean isShiftActivated() {
        return activated;
    }

    /** Function keys: shift, delete, symbols, enter, space and the like. */
    public boolean isSpecial() {
        return code < 0 || code == Constants.CODE_ENTER || code == Constants.CODE_SPACE;
    }

    /** Function keys get no key preview. */
    public boolean hasNoPreview() {
        return isSpecial();
    }

    /** One code point uses the letter size, longer labels the label size. */
    public float getTextSize(KeyDrawParams params) {
        return label != null && label.codePointCount(0, label.length()) == 1 ? params.letterSize : params.labelSize;
    }

    /** The first drawable while pressed, the third for an active shift key, else the second. */
    public Drawable selectDrawable(Drawable pressedDrawable, Drawable normalDrawable, Drawable activatedDrawable) {
        if (pressed) {
            return pressedDrawable;
        }
        return activated ? activatedDrawable : normalDrawable;
    }

    public boolean hasShiftedLetterHint() {
        return (labelFlags & LABEL_FLAGS_HAS_SHIFTED_LETTER_HINT) != 0 && hintLabel != null && !hintLabel.isEmpty();
    }

    public boolean isShiftedLetterActivated() {
        return (labelFlags & LABEL_FLAGS_SHIFTED_LETTER_ACTIVATED) != 0 && hasShiftedLetterHint();
    }

    /** The width the key is drawn with. */
    public int getDrawWidth() {
        return width;
    }

    public float selectTextSize(KeyDrawParams params) {
        return getTextSize(params);
    }

    /**
     * The functional background for function keys, the space background (when there is one) for
     * the space key, else the normal one, set to the key's pressed or activated state.
     */
    public Drawable selectBackgroundDrawable(Drawable normalBackground, Drawable functionalBackground, Drawable spaceBackground) {
        Drawable background;
        if (code == Constants.CODE_SPACE && spaceBackground != null) {
            background = spaceBackground;
        } else if (backgroundType == BACKGROUND_FUNCTIONAL) {
            background = functionalBackground;
        } else {
            background = normalBackground;
        }
        background.setState(pressed ? new int[]{android.R.attr.state_pressed}
                : activated ? new int[]{android.R.attr.state_checked} : new int[0]);
        return background;
    }

    public boolean isOnKey(int touchX, int touchY) {
        return hitBox.contains(touchX, touchY);
    }

    /** Squared distance from the point to the hit box; 0 inside it. */
    public int squaredDistanceToEdge(int touchX, int touchY) {
        int dx = touchX < hitBox.left ? hitBox.left - touchX : touchX >= hitBox.right ? touchX - hitBox.right + 1 : 0;
        int dy = touchY < hitBox.top ? hitBox.top - touchY : touchY >= hitBox.bottom ? touchY - hitBox.bottom + 1 : 0;
        return dx * dx + dy * dy;
    }

    @Override
    public String toString() {
        return "Key[" + (label != null ? label : IconSet.getIconName(iconId)) + " " + code + " @" + x + "," + y + "]";
    }

    /** Where a key's icon sits: how far its visible part starts inside it, and the icon shown while the key is disabled. */
    public static class KeyIconInfo {
        public int visualInsetsLeft;
        public int disabledIconId;
    }

    /** An empty cell in a row: it takes space but no touches and is not drawn. */
    public static class Spacer extends Key {
        public Spacer(int x, int y, int width, int height) {
            super(null, null, Constants.CODE_UNSPECIFIED, IconSet.ICON_UNDEFINED, 0, BACKGROUND_NORMAL, x, y, width, height, 0, 0);
        }
    }
}
