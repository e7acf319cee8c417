/*
 * Adds even spacing between the cells of a RecyclerView grid: the gap is split between each cell's
 * left and right sides according to its column, and a top gap is added to every row below the
 * first.
 */
package app.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
   public final int spanCount;
   public final int spacing;

   public GridSpacingItemDecoration(int spanCount, int spacing) {
      this.spanCount = spanCount;
      this.spacing = spacing;
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view);
      int columns = this.spanCount;
      int column = position % columns;
      int gap = this.spacing;
      // Column c of n takes c/n of the gap on its left and the rest of its share on its right, so
      // neighbours always add up to one full gap; with spanCount 3 and spacing 30, the columns get
      // left/right of 0/20, 10/10 and 20/0.
      outRect.left = gap * column / columns;
      outRect.right = gap - (column + 1) * gap / columns;
      // every row but the first gets a gap above it
      if (position >= columns) {
         outRect.top = gap;
      }

   }
}
