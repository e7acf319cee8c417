/*
 * Switches the load task's fragment to its empty state. It is posted to the UI thread when no
 * fallings JSON body arrives.
 */
package app.diy.background;

public final class FallingEmptyRunnable implements Runnable {
    public final FallingsFragment.FallingsLoadTask loadTask;

    public FallingEmptyRunnable(FallingsFragment.FallingsLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.getFragment().showEmptyState();
    }
}
