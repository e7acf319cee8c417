package app.falling;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Empty lookup; span sizes come entirely from the base class.
 */
public final class GridSpanSizeLookup extends GridLayoutManager.c_2 {}
