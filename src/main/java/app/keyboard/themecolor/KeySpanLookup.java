package app.keyboard.themecolor;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Adds nothing of its own; KeyColorFragment installs a fresh instance per grid.
 */
public final class KeySpanLookup extends GridLayoutManager.c_2 {
}
