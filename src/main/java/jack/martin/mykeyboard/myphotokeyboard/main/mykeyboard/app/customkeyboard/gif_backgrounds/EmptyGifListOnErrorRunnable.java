/*
 * Runnable that DownloadGifsTask posts to the UI thread after a JSON parse error; it shows the
 * owning activity's empty view through the task's activity field.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

public final class EmptyGifListOnErrorRunnable implements Runnable {
    public final AppGifBackgroundsActivity.DownloadGifsTask task;

    public EmptyGifListOnErrorRunnable(AppGifBackgroundsActivity.DownloadGifsTask downloadGifsTask) {
        this.task = downloadGifsTask;
    }

    @Override 
    public void run() {
        task.activity.showEmptyState();
    }
}
