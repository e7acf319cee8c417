package adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Every animated background cell takes one of the two columns.
 */
public final class GifSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
