// A small replacement for the keyboard engine, written from the project's callers: the suggested words handed to the strip.
package com.android.inputmethod.latin;

import java.util.ArrayList;

/**
 * One set of suggestions. The callers read the words of the set last built through the static
 * list {@link #h}, and index into a set with {@link #b(int)}.
 */
public class x_2 {
    /** The set handed out when there is nothing to suggest. */
    private static final x_2 EMPTY = new x_2(new ArrayList<a_2>(), "", false);

    /**
     * The words of the most recently built set, tested by the service; the strip is handed copies
     * ({@link #c()}), which it trims.
     */
    public static ArrayList<a_2> h = EMPTY.words;

    public final ArrayList<a_2> words;
    /** The word being typed when the set was made; empty for next-word predictions. */
    public final String typedWord;
    /** True when the set predicts the next word instead of completing a typed one. */
    public final boolean isPrediction;

    public x_2(ArrayList<a_2> words, String typedWord, boolean isPrediction) {
        this.words = words;
        this.typedWord = typedWord;
        this.isPrediction = isPrediction;
        h = words;
    }

    /** The empty set. */
    public static x_2 a() {
        return EMPTY;
    }

    /**
     * Copies of the words, for the strip: it relabels and trims the list it shows ({@link #h}),
     * while a tapped word is looked up in the set ({@link #b(int)}).
     */
    public ArrayList<a_2> c() {
        ArrayList<a_2> copy = new ArrayList<>(words.size());
        for (a_2 word : words) {
            copy.add(new a_2(word.a, word.kind, word.score));
        }
        return copy;
    }

    /** The word at index, or null past the end. */
    public a_2 b(int index) {
        return index >= 0 && index < words.size() ? words.get(index) : null;
    }

    public int size() {
        return words.size();
    }

    public boolean isEmpty() {
        return words.isEmpty();
    }

    /** One suggested word; {@link #a} is its text and may be rewritten by the strip. */
    public static class a_2 {
        public static final int KIND_TYPED = 0;
        public static final int KIND_COMPLETION = 1;
        public static final int KIND_PREDICTION = 2;

        public String a;
        public final int kind;
        public final int score;

        public a_2(String word, int kind, int score) {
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
