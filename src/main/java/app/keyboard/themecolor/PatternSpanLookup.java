package app.keyboard.themecolor;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Adds nothing of its own; PatternFragment installs a fresh instance per grid.
 */
public final class PatternSpanLookup extends GridLayoutManager.c_2 {
}
