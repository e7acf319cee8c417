package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Every item takes one span. resetAdapter installs it on the grid.
 */
public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
