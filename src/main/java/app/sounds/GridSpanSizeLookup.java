/*
 * Gives a GridLayoutManager a fixed span size, so each row holds as many items as the manager has
 * spans.
 */
package app.sounds;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Every item takes one span.
 */
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
