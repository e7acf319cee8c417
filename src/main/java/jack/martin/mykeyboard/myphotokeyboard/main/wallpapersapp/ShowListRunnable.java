/*
 * A Runnable that calls run on the given CategoriesLoadTask. After a JSON error it shows the grid
 * again, on the UI thread, when categories already exist.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp;

public final class ShowListRunnable implements Runnable {
    public final AppWallpaperActivity.CategoriesLoadTask task;

    public ShowListRunnable(AppWallpaperActivity.CategoriesLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.run();
    }
}
