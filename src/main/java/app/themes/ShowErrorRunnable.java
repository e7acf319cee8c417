/*
 * Run on the UI thread to switch the task's fragment to its error view.
 */
package app.themes;

public final class ShowErrorRunnable implements Runnable {
    public final ThemeListFragment3.LoadThemesTask task;
    public ShowErrorRunnable(ThemeListFragment3.LoadThemesTask task) { this.task = task; }
    @Override
    public final void run() {
        task.fragment.showErrorView();
    }
}
