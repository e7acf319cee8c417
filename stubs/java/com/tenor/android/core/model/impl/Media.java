// Small replacement for Tenor's Android core SDK (Media), written from the project's callers.
package com.tenor.android.core.model.impl;

/** One rendition of a GIF (JSON: url, dims [width, height]). */
public class Media {
    private String url;
    private int[] dims;

    public String getUrl() {
        return url;
    }

    /** Width divided by height, 1 when the size is unknown. */
    public float getAspectRatio() {
        if (dims == null || dims.length < 2 || dims[0] <= 0 || dims[1] <= 0) {
            return 1f;
        }
        return (float) dims[0] / dims[1];
    }
}
