package app.diy.background;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Set on the sound grid's layout manager and adds no overrides of its own.
 */
public final class GridSpanLookup extends GridLayoutManager.c_2 {
    public GridSpanLookup(){}
}
