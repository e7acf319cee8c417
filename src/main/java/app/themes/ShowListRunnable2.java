/*
 * Hides the fragment's error and empty views and shows its list. Posted to the UI thread when
 * parsing fails after some themes were already read.
 */
package app.themes;

import android.view.View;

public final class ShowListRunnable2 implements Runnable {
    public final ThemeListFragment3.LoadThemesTask task;
    public ShowListRunnable2(ThemeListFragment3.LoadThemesTask task) { this.task = task; }
    @Override
    public final void run() {
        task.fragment.errorView.setVisibility(View.GONE);
        task.fragment.emptyView.setVisibility(View.GONE);
        task.fragment.recyclerView.setVisibility(View.VISIBLE);
    }
}
