/*
 * Pads items of a staggered RecyclerView grid: type 0 items get column-aware sides, every other
 * type full sides, and all items half the spacing above and below, so stacked items meet at about
 * one spacing. It only asks the adapter for view types, so any adapter works.
 */
package ui.sybeza.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class SybeZaPaddingDecoration extends RecyclerView.ItemDecoration {

    public final int leftSpacing;
    public final int topSpacing;
    public final int rightSpacing;
    public final int bottomSpacing;

    public SybeZaPaddingDecoration(final int spacing){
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
        // Zeroed first so the early return below leaves the item with no offsets.
        outRect.left = 0;
        outRect.top = 0;
        outRect.right = 0;
        outRect.bottom = 0;

        final int position =
                parent.getChildViewHolder(view).getBindingAdapterPosition();
        // A negative position, such as RecyclerView.NO_POSITION for a view not bound to the
        // adapter, has no view type to look up.
        if (position < 0) return;
        final int type = parent.getAdapter().getItemViewType(position);
        switch (type) {
            case 0: {
                //Right and Left
                final var layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // The cast above throws ClassCastException unless a StaggeredGridLayoutManager
                // laid out the item. Span 0 takes full left and half right, and any other span the
                // remaining half on its left: spacing 7 gives right 3 and left 4.
                final var span = layoutParams.getSpanIndex();
                if (span == 0) {
                    outRect.left = leftSpacing;
                    outRect.right = rightSpacing / 2;
                } else {
                    outRect.left = rightSpacing - rightSpacing / 2;
                    outRect.right = rightSpacing;
                }

                //Top and Bottom
                outRect.top = topSpacing / 2;
                // Halves above and below add up between rows: spacing 8 yields 4 + 4 = 8, while
                // odd spacing 7 yields 3 + 3 = 6.
                outRect.bottom = bottomSpacing / 2;
                break;
            }
            default: {
                // Full-width types get the whole spacing on both sides and the same half spacing
                // above and below.
                outRect.left = leftSpacing;
                outRect.top = topSpacing / 2;
                outRect.right = rightSpacing;
                outRect.bottom = bottomSpacing / 2;
            }
        }
    }
}
