/*
 * Sets each item's offsets by view type in a RecyclerView whose adapter is a GifGridAdapter: a
 * tall top for type 0, top and half bottom for wrap-height type 1 items, column-split sides for
 * type 2, and full sides and bottom for any other type. One constructor spacing feeds every side.
 */
package ui.sybeza.decoration;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.gifs.adapters.GifGridAdapter;

/**
 * Same offset rules as SybeZaItemDecoration, but for a GifGridAdapter.
 */
public final class SybeZaGridItemDecoration extends RecyclerView.ItemDecoration {

    public final int leftSpacing;
    public final int topSpacing;
    public final int rightSpacing;
    public final int bottomSpacing;

    public SybeZaGridItemDecoration(final int spacing){
        this.leftSpacing = spacing;
        this.topSpacing = spacing;
        this.rightSpacing = spacing;
        this.bottomSpacing = spacing;
    }

    @Override
    public final void getItemOffsets(final Rect outRect,
                                     final View view,
                                     final RecyclerView parent,
                                     final RecyclerView.State state) {
        // RecyclerView hands in a reused rect, so zeroing it first leaves each side a case does
        // not set at 0.
        outRect.left = 0;
        outRect.top = 0;
        outRect.right = 0;
        outRect.bottom = 0;

        final int position = parent.getChildViewHolder(view).getBindingAdapterPosition();
        // Throws ClassCastException unless the attached adapter is a GifGridAdapter.
        final var adapter = (GifGridAdapter) parent.getAdapter();
        final int type = adapter.getItemViewType(position);
        switch (type) {
            case 1: {
                // Type 1 items of any other height, or with no layout params, keep all four
                // offsets at 0.
                if (view.getLayoutParams() != null &&
                        view.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = topSpacing;
                    outRect.bottom = bottomSpacing / 2;
                }
                break;
            }
            case 2: {
                Log.w("msg", "SybeZaAdapter ");
                //Right and Left
                final var layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // This relies on the cast above, which throws ClassCastException unless a
                // StaggeredGridLayoutManager laid out the item.
                final var span = layoutParams.getSpanIndex();
                if (span == 0) {
                    outRect.left = leftSpacing;
                    outRect.right = rightSpacing / 2;
                } else {
                    // Left takes the other half, so the halves meet at the full gap even for odd
                    // spacing: spacing 5 gives right 2 in span 0 and left 3 here.
                    outRect.left = rightSpacing - rightSpacing / 2;
                    outRect.right = rightSpacing;
                }

                //Top
                if (position == 0) {
                    // Only the first item gets a top; later rows are spaced by the bottom of the
                    // row above alone, so spacing 8 leaves 4 between rows.
                    outRect.top = topSpacing;
                }
                //Bottom
                outRect.bottom = bottomSpacing / 2;
                break;
            }
            case 0: {
                // Spacing 8 gives top 24 and bottom 8, with no side offset.
                outRect.top = topSpacing * 3;
                outRect.bottom = bottomSpacing;
                break;
            }
            default: {
                outRect.left = leftSpacing;
                outRect.right = rightSpacing;
                outRect.bottom = bottomSpacing;
            }
        }
    }
}
