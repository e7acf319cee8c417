// Small replacement for Tenor's Android core SDK (WeakRefObject), written from the project's callers.
package com.tenor.android.core.weakref;

import java.lang.ref.WeakReference;

/** Holds one object through a weak reference, so the holder does not keep it alive. */
public class WeakRefObject<T> {
    private final WeakReference<T> weakRef;

    @SuppressWarnings("unchecked")
    public WeakRefObject(Object ref) {
        this.weakRef = new WeakReference<>((T) ref);
    }

    public WeakReference<T> getWeakRef() {
        return weakRef;
    }

    public T getRef() {
        return weakRef.get();
    }

    public boolean hasRef() {
        return weakRef.get() != null;
    }
}
