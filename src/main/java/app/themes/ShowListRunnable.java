/*
 * When run, hides the error and empty views of the task's fragment and shows its recycler view;
 * since it touches views, it must run on the UI thread.
 */
package app.themes;

import android.view.View;

public final class ShowListRunnable implements Runnable {
    public final ThemeListFragment2.LoadThemesTask task;

    public ShowListRunnable(ThemeListFragment2.LoadThemesTask loadThemesTask) {
        this.task = loadThemesTask;
    }

    @Override
    public final void run() {
        ThemeListFragment2 fragment = task.fragment;
        fragment.errorView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);


    }
}
