package app.diy.background;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Every item takes one span. It is installed on the font grid's layout manager.
 */
public final class FontSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
