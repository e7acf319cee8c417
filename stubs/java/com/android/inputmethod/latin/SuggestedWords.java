// A small replacement for the keyboard engine, written from the project's callers: the suggested words handed to the strip.
package com.android.inputmethod.latin;

import java.util.ArrayList;

/**
 * One set of suggestions. The callers read the words of the set last built through the static
 * list {@link #h}, and index into a set with {@link #b(int)}.
 */
public class SuggestedWords {
    /** The set handed out when there is nothing to suggest. */
    private static final SuggestedWords EMPTY = new SuggestedWords(new ArrayList<SuggestedWordInfo>(), "", false);

    /**
     * The words of the most recently built set, tested by the service; the strip is handed copies
     * ({@link #c()}), which it trims.
     */
    public static ArrayList<SuggestedWordInfo> h = EMPTY.words;

    public final ArrayList<SuggestedWordInfo> words;
    /** The word being typed when the set was made; empty for next-word predictions. */
    public final String typedWord;
    /** True when the set predicts the next word instead of completing a typed one. */
    public final boolean isPrediction;

    public SuggestedWords(ArrayList<SuggestedWordInfo> words, String typedWord, boolean isPrediction) {
        this.words = words;
        this.typedWord = typedWord;
        this.isPrediction = isPrediction;
        h = words;
    }

    /** The empty set. */
    public static SuggestedWords a() {
        return EMPTY;
    }

    /**
     * Copies of the words, for the strip: it relabels and trims the list it shows ({@link #h}),
     * while a tapped word is looked up in the set ({@link #b(int)}).
     */
    public ArrayList<SuggestedWordInfo> c() {
        ArrayList<SuggestedWordInfo> copy = new ArrayList<>(words.size());
        for (SuggestedWordInfo word : words) {
            copy.add(new SuggestedWordInfo(word.a, word.kind, word.score));
        }
        return copy;
    }

    /** The word at index, or null past the end. */
    public SuggestedWordInfo b(int index) {
        return index >= 0 && index < words.size() ? words.get(index) : null;
    }

    public int size() {
        return words.size();
    }

    public boolean isEmpty() {
        return words.isEmpty();
    }

    /** One suggested word; {@link #a} is its text and may be rewritten by the strip. */
    public static class SuggestedWordInfo {
        public static final int KIND_TYPED = 0;
        public static final int KIND_COMPLETION = 1;
        public static final int KIND_PREDICTION = 2;

        public String a;
        public final int kind;
        public final int score;

        public SuggestedWordInfo(String word, int kind, int score) {
            this.a = word;
            this.kind = kind;
            this.score = score;
        }

        @Override
        public String toString() {
            return a;
        }
    }
}
