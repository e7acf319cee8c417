/*
 * Hides a GIF tag tile's progress bar once its image request ends. Both the failure and success
 * callbacks do the same thing, so the bar never stays on screen after a finished load.
 */
package app.alnemex;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tenor.android.core.loader.WeakRefContentLoaderTaskListener;

import app.gifs.TagsView;

/**
 * Hides a tag tile's loading bar whether its image loads or fails.
 */
public final class TagLoadListener extends WeakRefContentLoaderTaskListener {

    /**
     * The tile whose progressView is hidden; set once in the constructor.
     */
    public final ActivityTagViewHolder holder;

    public TagLoadListener(ActivityTagViewHolder holder, TagsView tagsView) {
        // The tags view goes to the base listener; this class itself uses only the holder.
        super(tagsView);
        this.holder = holder;
    }

    @Override
    public final void failure(Object target, ImageView view, Drawable drawable) {
        this.holder.progressView.setVisibility(View.GONE);
    }

    @Override
    public final void success(Object target, ImageView view, Drawable drawable) {
        this.holder.progressView.setVisibility(View.GONE);
    }
}
