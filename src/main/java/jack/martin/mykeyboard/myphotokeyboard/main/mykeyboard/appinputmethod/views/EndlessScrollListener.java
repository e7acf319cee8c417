/*
 * Scroll listener that asks the owning MyAppInputView to load the next page of GIFs, for the
 * current search query, once the user scrolls down near the end of the grid. The view is held
 * twice: weakly through the superclass owner, and strongly through inputView, which is the one
 * whose isLoading flag and loader are used.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;

public final class EndlessScrollListener extends WeakRefOnScrollListener<MyAppInputView> {

    public final MyAppInputView inputView;

    public EndlessScrollListener(MyAppInputView inputView, MyAppInputView weakReferencedOwner) {
        super(weakReferencedOwner);
        this.inputView = inputView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls (positive dy) are checked, so scrolling up never triggers a load.
        if (dy > 0) {
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            MyAppInputView inputView = this.inputView;
            int lastVisibleItemPosition = AbstractLayoutManagerUtils.findLastVisibleItemPosition(inputView.gifLayoutManager);
            int spanCount = AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager());
            // Load the next page once the end is within three rows
            if (!inputView.isLoading && totalItemCount <= spanCount * 3 + lastVisibleItemPosition) {
                // The flag is set before loadGifs so that later scroll events skip this branch
                // while a load is pending. This listener never clears it.
                inputView.isLoading = true;
                inputView.loadGifs(inputView.searchQuery, true);
            }
        }
    }
}
