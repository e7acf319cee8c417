/*
 * A Runnable that calls showEmptyOnUi on the given CategoriesLoadTask. It lets the JSON error path
 * in doInBackground switch to the empty state on the UI thread.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp;

public final class EmptyStateRunnable implements Runnable {
    public final AppWallpaperActivity.CategoriesLoadTask task;

    public EmptyStateRunnable(AppWallpaperActivity.CategoriesLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.showEmptyOnUi();
    }
}
