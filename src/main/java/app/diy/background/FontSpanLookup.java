package app.diy.background;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Adds nothing to its base type. It is installed on the font grid's layout manager.
 */
public final class FontSpanLookup extends GridLayoutManager.c_2 {
}
