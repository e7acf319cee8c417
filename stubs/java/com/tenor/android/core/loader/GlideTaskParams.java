// Small replacement for Tenor's Android core SDK (GlideTaskParams), written from the project's callers.
package com.tenor.android.core.loader;

import android.widget.ImageView;

/** What GifLoader loads: the image view, the URL or path, an optional listener and placeholder colour. */
public class GlideTaskParams<T extends ImageView> {
    private final T target;
    private final String path;
    private WeakRefContentLoaderTaskListener listener;
    private String placeholder;

    public GlideTaskParams(T target, String path) {
        this.target = target;
        this.path = path;
    }

    public T getTarget() {
        return target;
    }

    public String getPath() {
        return path;
    }

    public WeakRefContentLoaderTaskListener getListener() {
        return listener;
    }

    public GlideTaskParams<T> setListener(WeakRefContentLoaderTaskListener listener) {
        this.listener = listener;
        return this;
    }

    /** A hex colour ("#rrggbb" or "rrggbb") shown while the image loads. */
    public String getPlaceholder() {
        return placeholder;
    }

    public GlideTaskParams<T> setPlaceholder(String colorHex) {
        this.placeholder = colorHex;
        return this;
    }
}
