/*
 * Runnable that DownloadGifsTask posts to the UI thread when the response body is null and nothing
 * is loaded; it shows the activity's empty view.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

public final class EmptyGifListRunnable implements Runnable {
    public final AppGifBackgroundsActivity.DownloadGifsTask task;

    public EmptyGifListRunnable(AppGifBackgroundsActivity.DownloadGifsTask downloadGifsTask) {
        this.task = downloadGifsTask;
    }

    @Override 
    public void run() {
        task.activity.showEmptyState();
    }
}
