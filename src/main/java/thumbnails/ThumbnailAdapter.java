/*
 * Supplies item colours to the theme adapter, reading them from different fields depending on the
 * element type chosen at construction.
 */
package thumbnails;

import android.content.Context;

import keystyles.BubbleDimens;
import ui.keyboardsettings.ThemeAdapter;

import java.util.List;

public final class ThumbnailAdapter extends ThemeAdapter {

    public final int type;

    public ThumbnailAdapter(Context context, List list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public int getItemColor(Object obj) {
        // Type 0 lists hold ImageItem and report left; any other type holds BubbleDimens and
        // reports keyColor. The list's element class must match type, or the cast throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                return ((ImageItem) obj).left;
            default:
                return ((BubbleDimens) obj).keyColor;
        }
    }

    @Override
    public int getSelectedColor(Object obj) {
        // Same type rule as above: top for ImageItem, labelColor otherwise.
        switch (this.type) {
            case 0:
                return ((ImageItem) obj).top;
            default:
                return ((BubbleDimens) obj).labelColor;
        }
    }
}
