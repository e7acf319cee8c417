/*
 * Makes even grid positions span both columns and odd positions one column, so position 0 fills a
 * row.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    GridSpanSizeLookup() {
    }

    @Override
    public int getSpanSize(int position) {
        return position % 2 != 0 ? 1 : 2;
    }
}
