/*
 * Used by the color fragment's five-column grid, so each tile fills one column.
 */
package app.keyboard.themecolor;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Every item takes one span.
 */
public final class ColorSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
