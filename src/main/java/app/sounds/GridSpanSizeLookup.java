package app.sounds;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Declares no overrides, so all of its behaviour comes from the superclass.
 */
public final class GridSpanSizeLookup extends GridLayoutManager.c_2 {

}
