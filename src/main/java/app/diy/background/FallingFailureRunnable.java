/*
 * Switches the load task's fragment to its empty state. It is posted to the UI thread when parsing
 * the fallings JSON throws.
 */
package app.diy.background;

public final class FallingFailureRunnable  implements Runnable {
    public final FallingsFragment.FallingsLoadTask loadTask;

    public FallingFailureRunnable(FallingsFragment.FallingsLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.getFragment().showEmptyState();
    }
}
