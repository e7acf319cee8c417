/*
 * Posted by SparkleLoadTask after a JSON parse error; it calls showEmpty on the task's outer
 * SparkleFragment.
 */
package app.diy.background;

public final class SparkleListEmptyHiderAlt implements Runnable {
    public final SparkleFragment.SparkleLoadTask task;

    public SparkleListEmptyHiderAlt(SparkleFragment.SparkleLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.showEmpty();
    }
}
