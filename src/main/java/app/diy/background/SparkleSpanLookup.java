package app.diy.background;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Installed on the sparkle grid's layout manager; every item takes one span.
 */
public final class SparkleSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
