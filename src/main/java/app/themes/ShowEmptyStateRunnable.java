/*
 * Runs the fetch task's fragment showEmptyState, so switching to the empty state can be passed
 * around as a Runnable.
 */
package app.themes;

public final class ShowEmptyStateRunnable implements Runnable {

    public final ThemeListFragment.ThemeFetchTask fetchTask;

    public ShowEmptyStateRunnable(ThemeListFragment.ThemeFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void run() {
        fetchTask.fragment.showEmptyState();
    }
}
