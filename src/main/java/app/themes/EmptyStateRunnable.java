/*
 * When run, reads the fragment from the stored theme loading task and calls its showErrorState;
 * the fragment is looked up at run time, not at construction.
 */
package app.themes;

public final class EmptyStateRunnable implements Runnable {

    public final ThemeListFragment2.LoadThemesTask task;

    public EmptyStateRunnable(ThemeListFragment2.LoadThemesTask loadThemesTask) {
        this.task = loadThemesTask;
    }

    @Override
    public final void run() {
        ThemeListFragment2.LoadThemesTask task = this.task;
        ThemeListFragment2 fragment = task.fragment;
        fragment.showErrorState();
    }
}
