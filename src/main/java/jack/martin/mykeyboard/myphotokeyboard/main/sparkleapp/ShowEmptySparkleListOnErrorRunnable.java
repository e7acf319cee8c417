/*
 * Runnable that shows the sparkle list's empty view on the UI thread when SparkleLoadTask cannot
 * parse the response.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.sparkleapp;

public final class ShowEmptySparkleListOnErrorRunnable implements Runnable {
    private final AppSparkleListActivity task;

    public ShowEmptySparkleListOnErrorRunnable(AppSparkleListActivity task) {
        this.task = task;
    }

    public void run() {
        task.showEmptyState();
    }
}
