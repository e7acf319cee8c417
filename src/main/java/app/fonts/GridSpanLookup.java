package app.fonts;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Declares no members, so all behaviour comes from the superclass.
 */
public final class GridSpanLookup extends GridLayoutManager.c_2 {

}
