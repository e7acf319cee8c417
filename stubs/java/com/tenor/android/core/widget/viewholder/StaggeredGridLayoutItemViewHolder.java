// Small replacement for Tenor's Android core SDK (StaggeredGridLayoutItemViewHolder), written from the project's callers.
package com.tenor.android.core.widget.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tenor.android.core.view.IBaseView;

import java.lang.ref.WeakReference;

/** A view holder of a staggered grid that holds its host view weakly. */
public class StaggeredGridLayoutItemViewHolder<CTX extends IBaseView> extends RecyclerView.ViewHolder {
    private final WeakReference<CTX> weakRef;

    public StaggeredGridLayoutItemViewHolder(View itemView, CTX context) {
        super(itemView);
        this.weakRef = new WeakReference<>(context);
    }

    public CTX getRef() {
        return weakRef.get();
    }

    /** The host's context, null once the host is gone. */
    public Context getContext() {
        CTX ref = weakRef.get();
        return ref != null ? ref.getContext() : null;
    }

    public boolean hasContext() {
        return getContext() != null;
    }

    /** Makes the item span every column of the grid. */
    public void setFullSpan(boolean fullSpan) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(fullSpan);
            itemView.setLayoutParams(params);
        }
    }

    /** Makes the item span the whole width, keeping its own height. */
    public void setFullWidthWithHeight() {
        setFullSpan(true);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(params);
        }
    }

    public void setHeightInPixel(int height) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            params.height = height;
            itemView.setLayoutParams(params);
        }
    }
}
