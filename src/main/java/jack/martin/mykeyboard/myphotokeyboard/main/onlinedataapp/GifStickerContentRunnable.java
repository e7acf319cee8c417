/*
 * Hides the empty-state layout and shows the list of the activity held by a GifListLoader; view
 * changes require the UI thread, such as through runOnUiThread.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import android.view.View;

public final class GifStickerContentRunnable implements Runnable {
    public final AppGifStickersOnlineActivity.GifListLoader owner;

    public GifStickerContentRunnable(AppGifStickersOnlineActivity.GifListLoader gifListLoader) {
        this.owner = gifListLoader;
    }

    public final void run() {
        AppGifStickersOnlineActivity appGifStickersOnlineActivity = this.owner.activity;
        appGifStickersOnlineActivity.emptyLayout.setVisibility(View.GONE);
        appGifStickersOnlineActivity.recyclerView.setVisibility(View.VISIBLE);
    }
}
