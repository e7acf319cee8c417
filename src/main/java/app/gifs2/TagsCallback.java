/*
 * Receives the tag list requested by TagsPresenter and passes it to the view reached through the
 * presenter's weak reference.
 */
package app.gifs2;

import app.gifs.TagsView;

import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.TagsResponse;
import com.tenor.android.core.util.AbstractListUtils;

import java.lang.ref.WeakReference;

public final class TagsCallback extends BasePresenter<TagsView>.BaseWeakRefCallback<TagsResponse> {
    public TagsCallback(BasePresenter presenter, WeakReference ref) {
        presenter.super(ref);
    }

    @Override
    public final void success(TagsView target, TagsResponse result) {
        TagsView view = target;
        TagsResponse response = result;
        // A null response or an empty tag list does not reach the view, and neither does a
        // failure, so the view keeps whatever it showed before.
        if (response == null || AbstractListUtils.isEmpty(response.getTags())) {
            new BaseError();
            view.getClass();
        }
        else view.onTagsLoaded(response.getTags());

    }

    @Override
    public final void failure(TagsView target, BaseError error) {
        target.getClass();
    }
}
