/*
 * Grid cell for one search tag, showing a thumbnail, a label and a tinted loading bar. A tap runs
 * a SearchClickListener that searches for the bound tag's term in the given input view. The binder
 * must set tag before the cell can be tapped.
 */
package app.alnemex;

import android.content.Context;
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

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class TagViewHolder<CTX extends TagsView> extends StaggeredGridLayoutItemViewHolder<CTX> {

    public final ImageView thumbnail;
    public final ProgressBar loadingBar;
    public final TextView label;
    public final MyAppInputView inputView;
    public Tag tag;

    public TagViewHolder(View view, MyAppInputView inputView) {
        // The cast to CTX is unchecked, so no type check happens here.
        super(view, (CTX) inputView);
        this.inputView = inputView;

        Context context = this.inputView.getContext();
            this.thumbnail = (ImageView)view.findViewById(2131428130);
            this.label = (TextView)view.findViewById(2131428132);
            this.loadingBar = (ProgressBar)view.findViewById(2131428131);
            Drawable indeterminateDrawable = this.loadingBar.getIndeterminateDrawable();
            Resources resources = context.getResources();
            // MULTIPLY tints the indeterminate spinner with the resource color.
            indeterminateDrawable.setColorFilter(resources.getColor(2131099649), PorterDuff.Mode.MULTIPLY);

            view.setOnClickListener(new SearchClickListener(this));

    }
}
