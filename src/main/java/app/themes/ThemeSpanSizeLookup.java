package app.themes;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * It declares no members, so all behavior comes from its superclass.
 */
public final class ThemeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
