// A small replacement for the keyboard engine, written from the project's callers: the word being composed.
package com.android.inputmethod.latin;

/**
 * The word being typed: {@link #i} holds its text, {@link #l} the caps mode it started with,
 * and {@link #c()} tells whether a word is being composed at all.
 */
public class WordComposer {
    public final StringBuilder i = new StringBuilder();
    /** TextUtils caps mode flags at the start of the word. */
    public int l;
    /** Pointers of the last gesture, when one was passed in. */
    public final InputEvent pointers = new InputEvent();

    public boolean c() {
        return i.length() > 0;
    }

    /** Keeps the pointers of a gesture. */
    public void g(InputEvent event) {
        pointers.set(event);
    }

    public void add(int codePoint) {
        i.appendCodePoint(codePoint);
    }

    /** Drops the last code point; false when the word was already empty. */
    public boolean deleteLast() {
        int length = i.length();
        if (length == 0) {
            return false;
        }
        i.delete(i.offsetByCodePoints(length, -1), length);
        return true;
    }

    public void reset() {
        i.setLength(0);
        l = 0;
        pointers.reset();
    }
}
