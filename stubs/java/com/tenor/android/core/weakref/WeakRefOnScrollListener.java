// Small replacement for Tenor's Android core SDK (WeakRefOnScrollListener), written from the project's callers.
package com.tenor.android.core.weakref;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/** A RecyclerView scroll listener that holds its host only weakly; subclasses override onScrolled. */
public class WeakRefOnScrollListener<T> extends RecyclerView.OnScrollListener {
    private final WeakReference<T> weakRef;

    public WeakRefOnScrollListener(T ref) {
        this.weakRef = new WeakReference<>(ref);
    }

    public WeakReference<T> getWeakRef() {
        return weakRef;
    }
}
