// A small replacement for the keyboard engine, written from the project's callers: the key codes and limits the engine shares.
package com.android.inputmethod.latin;

/**
 * Key codes the layouts and the views use. Positive codes are the Unicode code points the key
 * types; the negative ones below are function keys. -5 (delete), -7 (switch to the voice input
 * method), 10 (enter), 32 (space) and -15 (a key with no code, used by more-keys dividers) are the
 * codes the app's own code sends or tests.
 */
public final class Constants {
    public static final int CODE_SHIFT = -1;
    public static final int CODE_SWITCH_ALPHA_SYMBOL = -2;
    public static final int CODE_CAPSLOCK = -3;
    public static final int CODE_OUTPUT_TEXT = -4;
    public static final int CODE_DELETE = -5;
    public static final int CODE_SETTINGS = -6;
    public static final int CODE_SHORTCUT = -7;
    public static final int CODE_LANGUAGE_SWITCH = -10;
    public static final int CODE_EMOJI = -11;
    public static final int CODE_SYMBOL_SHIFT = -13;
    public static final int CODE_UNSPECIFIED = -15;
    public static final int CODE_ENTER = 10;
    public static final int CODE_SPACE = 32;

    /** Custom request sent by the language key and a long press on space. */
    public static final int REQUEST_LANGUAGE = 1;
    /** Custom request a long press on the email "@" key sends. */
    public static final int REQUEST_EMAIL_SUFFIX = 3;

    /** Most suggestions handed to the strip at once; the strip has 18 slots. */
    public static final int MAX_SUGGESTIONS = 18;

    private Constants() {
    }

    public static boolean isLetterCode(int code) {
        return code > 0 && Character.isLetter(code);
    }

    /** Letters, digits and the apostrophe build a word; anything else ends it. */
    public static boolean isWordCodePoint(int code) {
        return code > 0 && (Character.isLetterOrDigit(code) || code == '\'' || Character.getType(code) == Character.NON_SPACING_MARK);
    }
}
