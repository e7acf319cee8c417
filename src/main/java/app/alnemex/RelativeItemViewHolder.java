/*
 * Grid cell holder that adds no behaviour to the base staggered-grid holder; its constructor only
 * looks up a RelativeLayout without keeping it.
 */
package app.alnemex;

import android.view.View;
import android.widget.RelativeLayout;

import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import app.gifs.GifsView;

public final class RelativeItemViewHolder<CTX extends GifsView> extends StaggeredGridLayoutItemViewHolder<CTX> {

    public RelativeItemViewHolder(View view, CTX host) {
        super(view, host);
        RelativeLayout categoryTitleLayout = (RelativeLayout) view.findViewById(2131428631);
    }
}
