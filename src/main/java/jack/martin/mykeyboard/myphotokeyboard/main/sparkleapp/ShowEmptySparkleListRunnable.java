/*
 * Runnable that shows the sparkle list's empty view on the UI thread when SparkleLoadTask receives
 * a null response.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.sparkleapp;

public final class ShowEmptySparkleListRunnable implements Runnable {
    private final AppSparkleListActivity task;

    public ShowEmptySparkleListRunnable(AppSparkleListActivity task) {
        this.task = task;
    }

    public void run() {
        task.showEmptyState();
    }
}
