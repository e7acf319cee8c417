/*
 * Makes each effect cell fill a single grid column, so each row holds as many cells as the span
 * count.
 */
package app.effectlist;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Every item takes one span.
 */
public final class EffectGridLayout extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
