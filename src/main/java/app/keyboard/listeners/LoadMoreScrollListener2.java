/*
 * Requests the next page of GIFs once a downward scroll brings the list within three rows of its
 * end. It uses the keyboard view's loading flag to avoid starting a second request, and the view's
 * next token to continue from the last page.
 */
package app.keyboard.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class LoadMoreScrollListener2 extends WeakRefOnScrollListener<MyAppInputView> {
    public final MyAppInputView keyboardView;

    public LoadMoreScrollListener2(MyAppInputView view, MyAppInputView parent) {
        super(parent);
        this.keyboardView = view;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A dy of zero or less means no downward motion, so nothing is checked.
        if (dy > 0) {
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            MyAppInputView myAppInputView = this.keyboardView;
            // The last visible position is read from the view's GIF list, but the total count and
            // span count are read from the list that reported the scroll.
            int lastVisibleItem = AbstractLayoutManagerUtils.findLastVisibleItemPosition(myAppInputView.gifRecyclerView.getLayoutManager());
            int spanCount = AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager());
            // Load the next page once within three rows of the end
            if (!myAppInputView.isLoadingMore && totalItemCount <= (spanCount * 3) + lastVisibleItem) {
                // Setting the flag first blocks repeated requests while it stays true. Example: 4
                // spans, last visible item 30 and 45 items: 45 > 42, so no load yet.
                myAppInputView.isLoadingMore = true;
                myAppInputView.loadGifs(myAppInputView.nextToken, true);
            }
        }
    }
}
