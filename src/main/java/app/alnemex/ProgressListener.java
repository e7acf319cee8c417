/*
 * Hides a tag cell's loading bar once its image load finishes, whether it succeeded or failed.
 */
package app.alnemex;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tenor.android.core.loader.WeakRefContentLoaderTaskListener;

import app.gifs.TagsView;

public final class ProgressListener extends WeakRefContentLoaderTaskListener {

    public final TagViewHolder holder;

    /**
     * The TagsView is handed to the base as the callback target, while the holder is held in a
     * plain field.
     */
    public ProgressListener(TagViewHolder holder, TagsView tagsView) {
        super(tagsView);
        this.holder = holder;
    }

    @Override
    public final void failure(Object target, ImageView view, Drawable drawable) {
        TagsView tagsView = (TagsView)target;
        // hide progress view
        this.holder.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public final void success(Object target, ImageView view, Drawable drawable) {
        TagsView tagsView = (TagsView)target;
        // hide progress view
        this.holder.loadingBar.setVisibility(View.GONE);
    }

}
