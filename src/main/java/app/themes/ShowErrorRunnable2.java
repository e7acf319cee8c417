/*
 * Shows the error view of a CategoryLoadTask's fragment. The background parse posts it to the UI
 * thread.
 */
package app.themes;

public final class ShowErrorRunnable2 implements Runnable {
    public final ThemeCategoryFragment.CategoryLoadTask loadTask;

    public ShowErrorRunnable2(ThemeCategoryFragment.CategoryLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void run() {
        loadTask.getFragment().showErrorState();
    }
}
