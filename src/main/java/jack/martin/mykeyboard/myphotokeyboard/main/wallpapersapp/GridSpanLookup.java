package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Adds nothing to its base. resetAdapter installs it on the grid.
 */
public final class GridSpanLookup extends GridLayoutManager.c_2 {
}
