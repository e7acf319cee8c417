// A small replacement for the keyboard engine, written from the project's callers: one word that may follow another.
package com.android.inputmethod.latin.nextword;

/** A word listed after another word in the next-word store. */
public class WordEntry {
    public final String word;

    public WordEntry(String word) {
        this.word = word;
    }

    @Override
    public String toString() {
        return word;
    }
}
