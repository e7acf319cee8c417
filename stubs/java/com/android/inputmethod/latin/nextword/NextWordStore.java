// A small replacement for the keyboard engine, written from the project's callers: the next-word store the main screen fills.
package com.android.inputmethod.latin.nextword;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The next-word store: for each word, the words that may follow it. It is kept in the app's
 * private files as lines of "word next1 next2 ...", and in memory once per process, so the
 * keyboard sees what the main screen imported. Keys are lower case.
 */
public class NextWordStore {
    public static final String FILE_NAME = "next_words.txt";
    private static final String TAG = "NextWordStore";

    private static final HashMap<String, NextWordEntry> entries = new HashMap<>();
    private static boolean read;

    private final File file;

    public NextWordStore(Context context) {
        this.file = new File(context.getFilesDir(), FILE_NAME);
    }

    /** Reads the stored file into memory once per process. */
    public void c() {
        synchronized (entries) {
            if (read) {
                return;
            }
            read = true;
            if (!file.exists()) {
                return;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] tokens = line.trim().split("\\s+");
                    if (tokens.length < 2) {
                        continue;
                    }
                    ArrayList<WordEntry> next = new ArrayList<>(tokens.length - 1);
                    for (int i = 1; i < tokens.length; i++) {
                        next.add(new WordEntry(tokens[i]));
                    }
                    entries.put(tokens[0].toLowerCase(Locale.ROOT), new NextWordEntry(tokens[0], next));
                }
            } catch (IOException e) {
                Log.w(TAG, "reading " + file, e);
            }
        }
    }

    /** Puts the given entries over the stored ones and writes the whole store back. */
    public void d(HashMap<String, NextWordEntry> newEntries) {
        synchronized (entries) {
            for (Map.Entry<String, NextWordEntry> entry : newEntries.entrySet()) {
                entries.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue());
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                for (NextWordEntry entry : entries.values()) {
                    if (entry.entries.isEmpty()) {
                        continue;
                    }
                    writer.write(entry.word);
                    for (WordEntry next : entry.entries) {
                        writer.write(' ');
                        writer.write(next.word);
                    }
                    writer.write('\n');
                }
            } catch (IOException e) {
                Log.w(TAG, "writing " + file, e);
            }
        }
    }

    /** The entry for word, or null. */
    public NextWordEntry a(String word) {
        synchronized (entries) {
            return entries.get(word.toLowerCase(Locale.ROOT));
        }
    }
}
