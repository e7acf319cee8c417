/*
 * Posted to the UI thread by ThemeLoadTask when parsing fails but themes are already held or
 * parsed; it hides the empty and error views and shows the list.
 */
package app.themes;

import android.view.View;

public class ShowListRunnable3 implements Runnable {

    private final ThemeListFragment4.ThemeLoadTask task;
    public ShowListRunnable3(ThemeListFragment4.ThemeLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.emptyView.setVisibility(View.GONE);
        task.fragment.errorLayout.setVisibility(View.GONE);
        task.fragment.recyclerView.setVisibility(View.VISIBLE);
    }
}
