/*
 * Watches downward scrolls of a GIF RecyclerView. When the last visible item comes within three
 * rows of the end, it asks the host AppGifsActivity to load another page for the activity's
 * current search query. The activity's isLoadingMore flag is shared state: this listener sets it
 * and skips loading while it is true.
 */
package gifs;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;

import jack.martin.mykeyboard.myphotokeyboard.main.gifsapp.AppGifsActivity;

public final class GifsInfiniteScrollListener extends WeakRefOnScrollListener<AppGifsActivity> {
    public final AppGifsActivity activity;

    public GifsInfiniteScrollListener(AppGifsActivity activity, AppGifsActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int scrollX, int scrollY) {
        super.onScrolled(recyclerView, scrollX, scrollY);
        // Load the next page when scrolling down close to the end of the list
        if (scrollY > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = AbstractLayoutManagerUtils.findLastVisibleItemPosition(activity.layoutManager);
            int spanCount = AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager());
            // Each row holds spanCount items. With 2 spans, 20 items and last visible position 13,
            // the test is 20 <= 19 and nothing loads; at position 14 it becomes 20 <= 20 and a
            // page is requested.
            if (!activity.isLoadingMore && totalItemCount <= lastVisibleItemPosition + (spanCount * 3)) {
                activity.isLoadingMore = true;
                activity.loadGifs(activity.searchQuery, true);
            }
        }
    }
}
