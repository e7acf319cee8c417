/*
 * Calls showEmptyState on the activity held by a GifListLoader; because it changes views, it has
 * to run on the UI thread.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

public final class GifStickerErrorRunnable implements Runnable {
    public final AppGifStickersOnlineActivity.GifListLoader owner;

    public GifStickerErrorRunnable(AppGifStickersOnlineActivity.GifListLoader gifListLoader) {
        this.owner = gifListLoader;
    }

    public final void run() {
        this.owner.activity.showEmptyState();
    }
}
