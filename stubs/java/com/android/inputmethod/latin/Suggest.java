// A small replacement for the keyboard engine, written from the project's callers: the suggestion maker (word list and next words).
package com.android.inputmethod.latin;

import android.content.Context;

import com.android.inputmethod.latin.nextword.NextWordEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Makes suggestions from the word list in assets/words.txt (each line: a word, then the words
 * that may follow it) and from the next-word store the main screen fills from the same file.
 * Completions are the known words that start with what was typed, most frequent first; with
 * nothing typed, the words that follow the previous word are predicted.
 */
public class Suggest {
    /** Receives a finished set of suggestions. */
    public interface OnGetSuggestedWordsCallback {
        void a(SuggestedWords suggestions);
    }

    public static final String WORDS_ASSET = "words.txt";

    /** Known words, lower case, sorted, for prefix search. */
    private String[] sortedWords = new String[0];
    private int[] frequencies = new int[0];
    /** Next words read from the word list itself, used when the store has no entry. */
    private final HashMap<String, List<String>> assetNextWords = new HashMap<>();
    private volatile com.android.inputmethod.latin.nextword.NextWordStore store;
    private volatile boolean loaded;

    /** Reads the bundled word list and opens the next-word store; run off the main thread. */
    public void load(Context context) {
        try (InputStream in = context.getAssets().open(WORDS_ASSET)) {
            load(in);
        } catch (IOException e) {
            loaded = true;
        }
        com.android.inputmethod.latin.nextword.NextWordStore nextWords = new com.android.inputmethod.latin.nextword.NextWordStore(context);
        nextWords.c();
        store = nextWords;
    }

    /**
     * Reads lines of "word next1 next2 ...". Every occurrence of a word counts towards its
     * frequency, and the word that starts a line counts twice.
     */
    public synchronized void load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        HashMap<String, Integer> counts = new HashMap<>();
        String line;
        while ((line = reader.readLine()) != null) {
            String[] tokens = line.trim().split("\\s+");
            if (tokens.length == 0 || tokens[0].isEmpty()) {
                continue;
            }
            for (int i = 0; i < tokens.length; i++) {
                if (tokens[i].equals("-s-")) {
                    continue;
                }
                String word = tokens[i].toLowerCase(Locale.ROOT);
                Integer old = counts.get(word);
                counts.put(word, (old == null ? 0 : old) + (i == 0 ? 2 : 1));
            }
            if (tokens.length > 1 && !tokens[0].equals("-s-")) {
                ArrayList<String> next = new ArrayList<>();
                for (int i = 1; i < tokens.length; i++) {
                    if (!tokens[i].equals("-s-")) {
                        next.add(tokens[i]);
                    }
                }
                assetNextWords.put(tokens[0].toLowerCase(Locale.ROOT), next);
            }
        }
        String[] words = counts.keySet().toArray(new String[0]);
        Arrays.sort(words);
        int[] freq = new int[words.length];
        for (int i = 0; i < words.length; i++) {
            freq[i] = counts.get(words[i]);
        }
        sortedWords = words;
        frequencies = freq;
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Suggestions for the word being composed, or next-word predictions when nothing is typed. */
    public void getSuggestedWords(WordComposer composer, String previousWord, OnGetSuggestedWordsCallback callback) {
        String typed = composer.i.toString();
        callback.a(typed.isEmpty() ? getNextWords(previousWord) : getCompletions(typed));
    }

    /** Whether the word list holds the word, in any case. */
    public synchronized boolean isKnown(String word) {
        String lower = word.toLowerCase(Locale.ROOT);
        int index = lowerBound(lower);
        return index < sortedWords.length && sortedWords[index].equals(lower);
    }

    /** The typed word first, then known words that start with it. */
    public synchronized SuggestedWords getCompletions(String typed) {
        ArrayList<SuggestedWords.SuggestedWordInfo> out = new ArrayList<>();
        out.add(new SuggestedWords.SuggestedWordInfo(typed, SuggestedWords.SuggestedWordInfo.KIND_TYPED, Integer.MAX_VALUE));
        String prefix = typed.toLowerCase(Locale.ROOT);
        int start = lowerBound(prefix);
        ArrayList<Integer> matches = new ArrayList<>();
        for (int i = start; i < sortedWords.length && sortedWords[i].startsWith(prefix); i++) {
            if (!sortedWords[i].equals(prefix)) {
                matches.add(i);
            }
        }
        matches.sort((l, r) -> frequencies[r] != frequencies[l] ? frequencies[r] - frequencies[l] : sortedWords[l].compareTo(sortedWords[r]));
        for (int index : matches) {
            if (out.size() >= Constants.MAX_SUGGESTIONS) {
                break;
            }
            out.add(new SuggestedWords.SuggestedWordInfo(applyCase(typed, sortedWords[index]), SuggestedWords.SuggestedWordInfo.KIND_COMPLETION, frequencies[index]));
        }
        return new SuggestedWords(out, typed, false);
    }

    /** The words that follow previousWord: from the store first, else from the word list. */
    public SuggestedWords getNextWords(String previousWord) {
        ArrayList<SuggestedWords.SuggestedWordInfo> out = new ArrayList<>();
        if (previousWord != null && !previousWord.isEmpty()) {
            String key = previousWord.toLowerCase(Locale.ROOT);
            List<String> next = null;
            if (store != null) {
                NextWordEntry entry = store.a(key);
                if (entry != null) {
                    next = entry.getNextWords();
                }
            }
            if (next == null || next.isEmpty()) {
                synchronized (this) {
                    next = assetNextWords.get(key);
                }
            }
            if (next != null) {
                int score = next.size();
                for (String word : next) {
                    if (out.size() >= Constants.MAX_SUGGESTIONS) {
                        break;
                    }
                    out.add(new SuggestedWords.SuggestedWordInfo(word, SuggestedWords.SuggestedWordInfo.KIND_PREDICTION, score--));
                }
            }
        }
        return new SuggestedWords(out, "", true);
    }

    private int lowerBound(String prefix) {
        int low = 0;
        int high = sortedWords.length;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (sortedWords[mid].compareTo(prefix) < 0) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }

    /** "Hel" completes to "Hello", "HEL" to "HELLO"; otherwise the word is left as listed. */
    private static String applyCase(String typed, String word) {
        if (typed.length() > 1 && typed.equals(typed.toUpperCase(Locale.ROOT)) && !typed.equals(typed.toLowerCase(Locale.ROOT))) {
            return word.toUpperCase(Locale.ROOT);
        }
        if (Character.isUpperCase(typed.codePointAt(0))) {
            return word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1);
        }
        return word;
    }
}
