/*
 * Starts loading the next page of GIFs when a list is scrolled down close to its end. The scroll
 * list and its layout manager give the total item count and span count, while the keyboard view
 * held here gives the last visible position, the loading flag and the next-page token. The parent
 * is passed to the superclass.
 */
package app.keyboard.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class LoadMoreScrollListener extends WeakRefOnScrollListener<MyAppInputView> {
    public final MyAppInputView keyboardView;

    public LoadMoreScrollListener(MyAppInputView view, MyAppInputView parent) {
        super(parent);
        this.keyboardView = view;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls are checked; upward scrolls and purely horizontal ones never
        // trigger a load.
        if (dy > 0) {
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            MyAppInputView parentView = keyboardView;
            // The last visible position comes from the view's GIF list, while the item count and
            // span count come from the list that scrolled.
            int lastVisibleItem = AbstractLayoutManagerUtils.findLastVisibleItemPosition(parentView.gifRecyclerView.getLayoutManager());
            int spanCount = AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager());
            // Load the next page once within three rows of the end
            if (!parentView.isLoadingMore && totalItemCount <= (spanCount * 3) + lastVisibleItem) {
                // The flag is set before the load so that later scroll events skip while it stays
                // true. Example: with 3 spans, last visible item 40 and 48 items in total, 48 <=
                // 49, so loading starts.
                parentView.isLoadingMore = true;
                parentView.loadGifs(parentView.nextToken, true);
            }
        }
    }
}
