/*
 * Wraps an IGif as a recycler item keyed by the gif's id, with view type 2 unless the caller
 * passes another type.
 */
package app.adapter.items;

import com.tenor.android.core.model.IGif;
import com.tenor.android.core.widget.adapter.AbstractRVItem;

public final class GifItem<T extends IGif> extends AbstractRVItem {

    public final T gif;

    public GifItem( IGif gif) {
        super(2, gif.getId());
        this.gif = (T) gif;
    }

    public GifItem(int type, IGif gif) {
        super(type, gif.getId());
        this.gif = (T) gif;
    }
}
