// Small replacement for Tenor's Android core SDK (MediaCollection), written from the project's callers.
package com.tenor.android.core.model.impl;

import java.util.HashMap;
import java.util.Locale;

/** The renditions of one GIF by format: JSON keys such as "gif", "tinygif", "nanogif". */
public class MediaCollection extends HashMap<String, Media> {

    /** The rendition for a JSON key ("tinygif") or a format name ("GIF_TINY" reads as "tinygif"). */
    public Media get(String format) {
        Media media = super.get(format);
        if (media != null || format == null) {
            return media;
        }
        String[] parts = format.toLowerCase(Locale.ROOT).split("_");
        StringBuilder key = new StringBuilder();
        for (int i = parts.length - 1; i >= 0; i--) {
            key.append(parts[i]);
        }
        return super.get(key.toString());
    }
}
