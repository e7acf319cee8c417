/*
 * Requests the next page of GIFs from the host AppGifsActivity when a downward scroll brings the
 * last visible item within three rows of the list end. It uses the same test as
 * GifsInfiniteScrollListener.
 */
package gifs;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;

import jack.martin.mykeyboard.myphotokeyboard.main.gifsapp.AppGifsActivity;

public final class GifsPaginationScrollListener extends WeakRefOnScrollListener<AppGifsActivity> {
    public final AppGifsActivity activity;

    public GifsPaginationScrollListener(AppGifsActivity activity, AppGifsActivity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int scrollX, int scrollY) {
        super.onScrolled(recyclerView, scrollX, scrollY);
        if (scrollY > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = AbstractLayoutManagerUtils.findLastVisibleItemPosition(activity.layoutManager);
            int spanCount = AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager());
            // The activity's isLoadingMore flag gates the request and is set before loadGifs runs,
            // so further scroll events skip loading while it stays true.
            if (!activity.isLoadingMore && totalItemCount <= lastVisibleItemPosition + (spanCount * 3)) {
                activity.isLoadingMore = true;
                activity.loadGifs(activity.searchQuery, true);
            }
        }
    }
}
