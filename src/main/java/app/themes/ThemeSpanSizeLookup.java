package app.themes;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * It declares no members, so all behavior comes from its superclass.
 * Declares no members, so all span sizing comes from its superclass.
 * Assigned to the grid layout manager in setupRecyclerView; adds no overrides.
 */
public final class ThemeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
