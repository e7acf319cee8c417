package app.diy.background;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Set on the sound grid's layout manager; every item takes one span.
 */
public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
    public GridSpanLookup(){}
}
