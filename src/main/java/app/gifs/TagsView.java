/*
 * Callback contract for a view that receives a list of loaded tags.
 */
package app.gifs;

import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.view.IBaseView;

import java.util.List;

public interface TagsView extends IBaseView {
    void onTagsLoaded(List<Tag> tags);
}
