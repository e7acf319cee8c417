/*
 * Switches the load task's fragment to its empty state. It is posted to the UI thread when parsing
 * the effect JSON throws.
 */
package app.diy.background;

public final class EffectFailureRunnable  implements Runnable {
    public final EffectsFragment.EffectsLoadTask loadTask;

    public EffectFailureRunnable(EffectsFragment.EffectsLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.getFragment().showEmptyState();
    }
}
