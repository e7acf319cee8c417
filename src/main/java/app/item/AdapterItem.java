/*
 * Holds one list entry's name and color, both fixed at construction, and passes 2 and the log tag
 * to AbstractRVItem.
 */
package app.item;

import com.tenor.android.core.widget.adapter.AbstractRVItem;

/**
 * The item to populate the adapter
 */
public final class AdapterItem extends AbstractRVItem {
    public final String name;
    public final int color;

    public AdapterItem(String name, int color, String logTag) {
        super(2, logTag);
        this.name = name;
        this.color = color;
    }
}
