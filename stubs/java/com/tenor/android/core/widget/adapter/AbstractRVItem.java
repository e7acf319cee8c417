// Small replacement for Tenor's Android core SDK (AbstractRVItem), written from the project's callers.
package com.tenor.android.core.widget.adapter;

/** One row of a ListRVAdapter: a view type and an id. */
public abstract class AbstractRVItem {
    private final int type;
    private final String id;
    private int relativePosition;

    public AbstractRVItem(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    /** Sets the item's position within the page it came with. */
    public AbstractRVItem setRelativePosition(int relativePosition) {
        this.relativePosition = relativePosition;
        return this;
    }
}
