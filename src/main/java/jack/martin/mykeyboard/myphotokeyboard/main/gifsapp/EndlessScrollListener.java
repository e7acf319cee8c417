/*
 * Pages the GIF grid: on each downward scroll it compares the item count with the last visible
 * position in the activity's layoutManager. When near the end, it sets isLoadingMore and calls
 * loadGifs to append the next page.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.gifsapp;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;

public final class EndlessScrollListener extends WeakRefOnScrollListener<AppGifsActivity> {
    public final AppGifsActivity activity;

    public EndlessScrollListener(AppGifsActivity appGifsActivity, AppGifsActivity weakRef) {
        super(weakRef);
        this.activity = appGifsActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Requests the next page once the end of the list comes within three rows
        if (dy > 0) {
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            AppGifsActivity appGifsActivity = activity;
            int lastVisibleItem = AbstractLayoutManagerUtils.findLastVisibleItemPosition(appGifsActivity.layoutManager);
            int spanCount = AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager());

            // Example: two columns, last visible item 14, 20 items in total: 20 ≤ 2·3 + 14 = 20,
            // so the next page is requested.
            if (!appGifsActivity.isLoadingMore && totalItemCount <= ((spanCount * 3) + lastVisibleItem)) {
                appGifsActivity.isLoadingMore = true;
                appGifsActivity.loadGifs(appGifsActivity.searchQuery, true);
            }
        }
    }
}
