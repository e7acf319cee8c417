// A small replacement for the keyboard engine, written from the project's callers: a keyboard subtype (language and layout).
package com.android.inputmethod.latin;

import android.view.inputmethod.InputMethodSubtype;

import java.util.Locale;

/**
 * An input method subtype with what the engine reads from it: {@link #a}, its locale, and the
 * name of the keyboard layout set from the "KeyboardLayoutSet=name" part of its extra value.
 */
public class RichInputMethodSubtype {
    public static final String DEFAULT_LAYOUT_SET = "qwerty";
    private static final String LAYOUT_SET_KEY = "KeyboardLayoutSet";

    public final Locale a;
    public final InputMethodSubtype subtype;

    public RichInputMethodSubtype(InputMethodSubtype subtype) {
        this.subtype = subtype;
        this.a = subtype == null ? Locale.US : toLocale(subtype.getLocale());
    }

    /** "en_US" gives en-US; an empty locale gives US English. */
    public static Locale toLocale(String localeString) {
        if (localeString == null || localeString.isEmpty()) {
            return Locale.US;
        }
        String[] parts = localeString.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    public String getKeyboardLayoutSetName() {
        String extra = subtype == null ? null : subtype.getExtraValue();
        if (extra != null) {
            for (String part : extra.split(",")) {
                int equals = part.indexOf('=');
                if (equals > 0 && part.substring(0, equals).equals(LAYOUT_SET_KEY)) {
                    return part.substring(equals + 1);
                }
            }
        }
        return DEFAULT_LAYOUT_SET;
    }

    /** The keyboard's default subtype: US English on the QWERTY layout. */
    public static RichInputMethodSubtype getDefault() {
        InputMethodSubtype subtype = new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeLocale("en_US")
                .setSubtypeMode("keyboard")
                .setSubtypeExtraValue(LAYOUT_SET_KEY + "=" + DEFAULT_LAYOUT_SET + ",AsciiCapable")
                .setIsAsciiCapable(true)
                .build();
        return new RichInputMethodSubtype(subtype);
    }

    @Override
    public String toString() {
        return a + "/" + getKeyboardLayoutSetName();
    }
}
