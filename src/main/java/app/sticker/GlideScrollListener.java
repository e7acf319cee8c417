/*
 * Pauses the RequestManager's loads when the list starts settling after a fling and resumes them
 * once it is idle. Dragging changes nothing, so loads paused by a fling stay paused until the list
 * comes to rest.
 */
package app.sticker;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

/**
 * Pauses the grid's image loads while it is flung and resumes them when it settles.
 */
public class GlideScrollListener extends RecyclerView.OnScrollListener {

    public final RequestManager requestManager;

    public GlideScrollListener(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            this.requestManager.pauseRequests();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.requestManager.resumeRequests();
        }
    }
}
