// A small replacement for the keyboard engine, written from the project's callers: what one input did to the text.
package com.android.inputmethod.latin;

/**
 * The outcome of one key or text input, handed to the service's after-input hook u(): the code
 * or text that came in, and whether the keyboard's shift state and the suggestions need a refresh.
 */
public class InputTransaction {
    public final int code;
    public final String text;
    public boolean shiftStateChanged;
    public boolean suggestionsChanged;

    public InputTransaction(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
