package app.themes;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Declares no members, so all span sizing comes from its superclass.
 */
public final class ThemeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
