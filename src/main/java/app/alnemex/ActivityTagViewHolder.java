/*
 * Binds a tag tile's views by fixed resource ids, tints the tile's progress spinner with a colour
 * resource, and sets one click listener in the constructor. The adapter sets tag when it binds the
 * tile; the listener reads it at click time.
 */
package app.alnemex;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import app.gifs.TagsView;

import jack.martin.mykeyboard.myphotokeyboard.main.gifsapp.AppGifsActivity;

/**
 * A tag tile of the GIF screen's tag grid: thumbnail, label and loading bar. A click hands the
 * bound tag to the screen's callback.
 */
public final class ActivityTagViewHolder<CTX extends TagsView> extends StaggeredGridLayoutItemViewHolder<CTX> {

    public final ImageView imageView;
    public final TextView nameView;
    public final ProgressBar progressView;
    /**
     * May be null; clicks are then ignored.
     */
    public final AppGifsActivity.GifsActivityCallback clickListener;
    /**
     * Set by the adapter when the row is bound; read on click.
     */
    public Tag tag;

    public ActivityTagViewHolder(View view, CTX host, AppGifsActivity.GifsActivityCallback clickListener) {
        super(view, host);
        this.clickListener = clickListener;
        // Fixed resource ids; the inflated layout must contain all three views, or the casts and
        // the tint below fail.
        this.imageView = (ImageView) view.findViewById(2131428130);
        this.nameView = (TextView) view.findViewById(2131428132);
        this.progressView = (ProgressBar) view.findViewById(2131428131);
        Drawable indeterminateDrawable = this.progressView.getIndeterminateDrawable();
        Resources resources = view.getContext().getResources();
        // MULTIPLY blends the colour into the spinner's own drawable.
        indeterminateDrawable.setColorFilter(resources.getColor(2131099649), PorterDuff.Mode.MULTIPLY);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // A tile clicked before it is bound, or with no callback, does nothing.
                if (ActivityTagViewHolder.this.tag != null && ActivityTagViewHolder.this.clickListener != null) {
                    ActivityTagViewHolder.this.clickListener.onTagClicked(ActivityTagViewHolder.this.tag);
                }
            }
        });
    }
}
