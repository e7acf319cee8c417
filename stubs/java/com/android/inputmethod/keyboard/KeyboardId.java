// A small replacement for the keyboard engine, written from the project's callers: what a built keyboard is for.
package com.android.inputmethod.keyboard;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import java.util.Locale;

/**
 * Which element of a layout set a keyboard is ({@link #elementId}), the editor mode it was built
 * for ({@link #mode}) and its shift state ({@link #shiftState}, equal to the element id for the
 * letter elements: 3 and 4 are shift locked).
 */
public class KeyboardId {
    public static final int ELEMENT_ALPHABET = 0;
    public static final int ELEMENT_ALPHABET_MANUAL_SHIFTED = 1;
    public static final int ELEMENT_ALPHABET_AUTOMATIC_SHIFTED = 2;
    public static final int ELEMENT_ALPHABET_SHIFT_LOCKED = 3;
    public static final int ELEMENT_ALPHABET_SHIFT_LOCK_SHIFTED = 4;
    public static final int ELEMENT_SYMBOLS = 5;
    public static final int ELEMENT_SYMBOLS_SHIFTED = 6;
    public static final int ELEMENT_PHONE = 7;
    public static final int ELEMENT_PHONE_SYMBOLS = 8;
    public static final int ELEMENT_NUMBER = 9;
    /** The row of digits the app shows above the letters. */
    public static final int ELEMENT_NUMBERS_ROW = 27;

    public static final int MODE_TEXT = 0;
    public static final int MODE_URL = 1;
    public static final int MODE_EMAIL = 2;
    public static final int MODE_IM = 3;
    public static final int MODE_WEB = 4;
    public static final int MODE_PHONE = 5;
    public static final int MODE_NUMBER = 6;
    public static final int MODE_DATE = 7;
    public static final int MODE_TIME = 8;
    public static final int MODE_DATETIME = 9;
    private static final String[] MODE_NAMES = {"text", "url", "email", "im", "web", "phone", "number", "date", "time", "datetime"};

    public final int elementId;
    public final int mode;
    public final int shiftState;
    public final Locale locale;
    public final EditorInfo editorInfo;
    public final int width;
    public final int height;

    public KeyboardId(int elementId, int mode, Locale locale, EditorInfo editorInfo, int width, int height) {
        this.elementId = elementId;
        this.mode = mode;
        this.shiftState = isAlphabetElement(elementId) ? elementId : 0;
        this.locale = locale;
        this.editorInfo = editorInfo;
        this.width = width;
        this.height = height;
    }

    public static boolean isAlphabetElement(int elementId) {
        return elementId >= ELEMENT_ALPHABET && elementId <= ELEMENT_ALPHABET_SHIFT_LOCK_SHIFTED;
    }

    public boolean isAlphabetKeyboard() {
        return isAlphabetElement(elementId);
    }

    /** Text, URL, email, chat and web fields: the modes that type words. */
    public boolean isTextMode() {
        return mode <= MODE_WEB;
    }

    public static String modeName(int mode) {
        return mode >= 0 && mode < MODE_NAMES.length ? MODE_NAMES[mode] : null;
    }

    /** The mode for an editor; a missing editor counts as plain text. */
    public static int modeFor(EditorInfo editorInfo) {
        if (editorInfo == null) {
            return MODE_TEXT;
        }
        int inputType = editorInfo.inputType;
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        switch (inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_PHONE:
                return MODE_PHONE;
            case InputType.TYPE_CLASS_NUMBER:
                return MODE_NUMBER;
            case InputType.TYPE_CLASS_DATETIME:
                return variation == InputType.TYPE_DATETIME_VARIATION_DATE ? MODE_DATE
                        : variation == InputType.TYPE_DATETIME_VARIATION_TIME ? MODE_TIME : MODE_DATETIME;
            case InputType.TYPE_CLASS_TEXT:
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                    return MODE_EMAIL;
                }
                if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
                    return MODE_URL;
                }
                if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                    return MODE_IM;
                }
                if (variation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
                    return MODE_WEB;
                }
                return MODE_TEXT;
            default:
                return MODE_TEXT;
        }
    }

    @Override
    public String toString() {
        return "KeyboardId[element=" + elementId + " mode=" + modeName(mode) + " " + locale + " " + width + "x" + height + "]";
    }
}
