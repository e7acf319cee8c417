/*
 * Posted by SparkleLoadTask when the response body is null; it shows the empty layout of the
 * task's outer fragment.
 */
package app.diy.background;

public final class SparkleListEmptyHider implements Runnable {
    public final SparkleFragment.SparkleLoadTask task;

    public SparkleListEmptyHider(SparkleFragment.SparkleLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.showEmpty();
    }
}
