package app.diy.background;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span-size lookup set on the fallings grid; every item takes one span.
 */
public final class FallingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
