/*
 * Wraps a Tag as a recycler item of view type 0, keyed by the tag's id.
 */
package app.adapter.items;

import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.widget.adapter.AbstractRVItem;

public final class TagItem extends AbstractRVItem {

    public final Tag tag;

    public TagItem( Tag tag) {
        super(0, tag.getId());
        this.tag = tag;
    }
}
