// Small replacement for Tenor's demo search widget (TenorStaggeredGridLayoutManager), written from the project's callers.
package com.tenor.android.demo.search.widget;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** A staggered grid, vertical unless told otherwise. */
public class TenorStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public TenorStaggeredGridLayoutManager(int spanCount) {
        this(spanCount, VERTICAL);
    }

    public TenorStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
