package app.keyboard.themecolor;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Like ColorSpanSizeLookup, every item takes one span.
 */
public final class FontColorSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
