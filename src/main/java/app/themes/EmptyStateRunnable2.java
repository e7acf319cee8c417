/*
 * Posted to the UI thread by ThemeLoadTask when parsing fails with no theme held, to switch its
 * fragment to the empty state.
 */
package app.themes;

public class EmptyStateRunnable2 implements Runnable {
    private final ThemeListFragment4.ThemeLoadTask task;

    public EmptyStateRunnable2(ThemeListFragment4.ThemeLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.showEmptyState();
    }
}
