package app.keyboard.themecolor;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Adds nothing of its own; BackgroundColorFragment2 installs a fresh instance per grid.
 */
public final class BackgroundSpanLookup extends GridLayoutManager.c_2 {
}
