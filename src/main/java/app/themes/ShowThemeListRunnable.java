/*
 * Switches the fetch task's fragment to its list state: it hides the empty and error views and
 * shows the recycler view, so only the list is visible afterwards.
 */
package app.themes;

import android.view.View;

public final class ShowThemeListRunnable implements Runnable {

    public final ThemeListFragment.ThemeFetchTask fetchTask;

    public ShowThemeListRunnable(ThemeListFragment.ThemeFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void run() {
        ThemeListFragment target = fetchTask.fragment;
        target.emptyView.setVisibility(View.GONE);
        target.errorView.setVisibility(View.GONE);
        target.recyclerView.setVisibility(View.VISIBLE);
    }
}
