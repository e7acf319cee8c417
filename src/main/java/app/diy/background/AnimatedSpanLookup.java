package app.diy.background;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Every item takes one span. It is installed on the animated grid's layout manager.
 */
public final class AnimatedSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
