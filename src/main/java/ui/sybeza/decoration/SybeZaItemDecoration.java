/*
 * Gives items of a RecyclerView backed by a SybeZaAdapter their offsets by view type, from one
 * spacing used for all four sides, and matches SybeZaGridItemDecoration case for case. Type 0 gets
 * three spacings on top, type 1 wrap-height items a top and half bottom, type 2 column-split
 * sides, and any other type full sides and bottom.
 */
package ui.sybeza.decoration;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.gifs.adapters.SybeZaAdapter;

public final class SybeZaItemDecoration extends RecyclerView.ItemDecoration {

    public final int leftSpacing;
    public final int topSpacing;
    public final int rightSpacing;
    public final int bottomSpacing;

    public SybeZaItemDecoration(final int spacing){
        this.leftSpacing = spacing;
        this.topSpacing = spacing;
        this.rightSpacing = spacing;
        this.bottomSpacing = spacing;
        // Writes a warning-level log line with the spacing each time a decoration is built.
        Log.w("msg", "SybeZaItemDecoration" + spacing);
    }

    @Override
    public final void getItemOffsets(final Rect outRect,
                                     final View view,
                                     final RecyclerView parent,
                                     final RecyclerView.State state) {
        // Zeroing first matters because RecyclerView reuses the rect; any side a case leaves alone
        // ends at 0.
        outRect.left = 0;
        outRect.top = 0;
        outRect.right = 0;
        outRect.bottom = 0;

        final int position = parent.getChildViewHolder(view).getBindingAdapterPosition();
        // The cast throws ClassCastException unless the attached adapter is a SybeZaAdapter.
        final var adapter = (SybeZaAdapter) parent.getAdapter();
        final int type = adapter.getItemViewType(position);
        switch (type) {
            case 1: {
                // A type 1 item gets offsets only when its height is WRAP_CONTENT; every other
                // height keeps zero on all sides.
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
                // Logs on every call for every type 2 item, not once per item.
                Log.w("msg", "SybeZaAdapter ");
                //Right and Left
                final var layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                final var span = layoutParams.getSpanIndex();
                // Span 0 is the left column, with full spacing outside and half inside; every
                // other span index takes the else branch. With spacing 10, span 0 gets left 10 and
                // right 5, and span 1 gets left 5 and right 10, so the columns sit 10 apart.
                if (span == 0) {
                    outRect.left = leftSpacing;
                    outRect.right = rightSpacing / 2;
                } else {
                    outRect.left = rightSpacing - rightSpacing / 2;
                    outRect.right = rightSpacing;
                }

                //Top
                if (position == 0) {
                    // Rows after the first get no top, so rows are spaced by the half-spacing
                    // bottom alone.
                    outRect.top = topSpacing;
                }
                //Bottom
                outRect.bottom = bottomSpacing / 2;
                break;
            }
            case 0: {
                // Three spacings above and one below: spacing 6 gives top 18 and bottom 6.
                outRect.top = topSpacing * 3;
                outRect.bottom = bottomSpacing;
                break;
            }
            default: {
                // Any other type gets full spacing on the left, right and bottom but none on top.
                outRect.left = leftSpacing;
                outRect.right = rightSpacing;
                outRect.bottom = bottomSpacing;
            }
        }
    }
}
