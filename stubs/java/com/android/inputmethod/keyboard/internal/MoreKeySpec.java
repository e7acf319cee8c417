// A small replacement for the keyboard engine, written from the project's callers: one entry of a key's more-keys list.
package com.android.inputmethod.keyboard.internal;

import com.android.inputmethod.keyboard.IconSet;
import com.android.inputmethod.latin.Constants;

import java.util.ArrayList;

/**
 * One more key: {@link #a} its code, {@link #b} the text it types when that is more than one
 * code point (else null), {@link #c} its label, {@link #d} its icon id (0 for none).
 */
public class MoreKeySpec {
    public final int a;
    public final String b;
    public final String c;
    public final int d;

    public MoreKeySpec(int code, String outputText, String label, int iconId) {
        this.a = code;
        this.b = outputText;
        this.c = label;
        this.d = iconId;
    }

    /**
     * Parses one spec: "x" types x; "label|text" shows label and types text; "!icon/name" shows
     * the named icon and "!code/-5" sends that code, both optionally after a label and "|".
     */
    public static MoreKeySpec parse(String spec) {
        String label = spec;
        String output = spec;
        int bar = spec.indexOf('|');
        if (bar > 0 && bar < spec.length() - 1) {
            label = spec.substring(0, bar);
            output = spec.substring(bar + 1);
        }
        int iconId = 0;
        if (label.startsWith("!icon/")) {
            iconId = IconSet.getIconId(label.substring(6));
            label = null;
        }
        if (output.startsWith("!code/")) {
            return new MoreKeySpec(Integer.parseInt(output.substring(6)), null, label, iconId);
        }
        if (output.codePointCount(0, output.length()) == 1) {
            return new MoreKeySpec(output.codePointAt(0), null, label, iconId);
        }
        return new MoreKeySpec(Constants.CODE_OUTPUT_TEXT, output, label, iconId);
    }

    /** Splits a comma-separated list; "\," stands for a comma inside an entry. */
    public static MoreKeySpec[] parseList(String specs) {
        if (specs == null || specs.isEmpty()) {
            return null;
        }
        ArrayList<MoreKeySpec> out = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < specs.length(); i++) {
            char ch = specs.charAt(i);
            if (ch == '\\' && i + 1 < specs.length()) {
                current.append(specs.charAt(++i));
            } else if (ch == ',') {
                if (current.length() > 0) {
                    out.add(parse(current.toString()));
                }
                current.setLength(0);
            } else {
                current.append(ch);
            }
        }
        if (current.length() > 0) {
            out.add(parse(current.toString()));
        }
        return out.isEmpty() ? null : out.toArray(new MoreKeySpec[0]);
    }

    /** The more key upper-cased, for shifted letter layouts. */
    public MoreKeySpec toUpperCase(java.util.Locale locale) {
        if (b != null || !Constants.isLetterCode(a)) {
            return this;
        }
        String upper = new String(Character.toChars(a)).toUpperCase(locale);
        if (upper.codePointCount(0, upper.length()) != 1) {
            return this;
        }
        return new MoreKeySpec(upper.codePointAt(0), null, c == null ? null : c.toUpperCase(locale), d);
    }
}
