package app.animationlist;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Adds nothing to GridLayoutManager.c_2; all behaviour is inherited.
 */
public final class GridSpanLookup extends GridLayoutManager.c_2 {}
