/*
 * Gives every grid item a span of one, so each row of the two-column grid holds two items.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import androidx.recyclerview.widget.GridLayoutManager;

public final class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public CategorySpanSizeLookup() {
    }

    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
