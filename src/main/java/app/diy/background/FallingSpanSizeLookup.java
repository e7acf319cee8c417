package app.diy.background;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span-size lookup set on the fallings grid; it adds no overrides.
 */
public final class FallingSpanSizeLookup extends GridLayoutManager.c_2 {
}
