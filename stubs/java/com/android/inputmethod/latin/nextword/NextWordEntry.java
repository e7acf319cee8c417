// A small replacement for the keyboard engine, written from the project's callers: one entry of the next-word store.
package com.android.inputmethod.latin.nextword;

import java.util.ArrayList;
import java.util.List;

/** A word and the words that may follow it, most likely first. */
public class NextWordEntry {
    public final String word;
    public final List<WordEntry> entries;

    public NextWordEntry(String word, List<WordEntry> entries) {
        this.word = word;
        this.entries = entries;
    }

    public List<String> getNextWords() {
        ArrayList<String> out = new ArrayList<>(entries.size());
        for (WordEntry entry : entries) {
            out.add(entry.word);
        }
        return out;
    }
}
