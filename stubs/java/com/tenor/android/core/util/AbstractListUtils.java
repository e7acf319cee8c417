// Small replacement for Tenor's Android core SDK (AbstractListUtils), written from the project's callers.
package com.tenor.android.core.util;

import java.util.Collection;

public final class AbstractListUtils {
    private AbstractListUtils() {
    }

    /** True for null and for an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
