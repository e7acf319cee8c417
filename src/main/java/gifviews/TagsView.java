package gifviews;

import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.response.BaseError;

import java.util.List;

/** A view that shows GIF tags: loaded tags arrive as onTagsReceived. */
public interface TagsView extends app.gifs.TagsView {
    void onTagsReceived(List<Tag> tags);

    void onTagsFailed(BaseError error);

    @Override
    default void onTagsLoaded(List<Tag> tags) {
        onTagsReceived(tags);
    }
}
