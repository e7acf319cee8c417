/*
 * Reserves space to the right of each item equal to the intrinsic width of the theme's list
 * divider. When no divider is set, it reserves nothing. onDraw draws nothing, so only the gap
 * appears.
 */
package app.themes;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = {android.R.attr.listDivider};
    public Drawable divider;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable drawable = this.divider;
        if (drawable == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, drawable.getIntrinsicWidth(), 0);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    }
}
