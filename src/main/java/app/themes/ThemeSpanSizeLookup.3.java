package app.themes;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Assigned to the grid layout manager in setupRecyclerView; adds no overrides.
 */
public class ThemeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
