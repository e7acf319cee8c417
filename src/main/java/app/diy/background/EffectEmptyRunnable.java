/*
 * Switches the load task's fragment to its empty state. It is posted to the UI thread when no
 * effect JSON body arrives.
 */
package app.diy.background;

public final class EffectEmptyRunnable implements Runnable {
    public final EffectsFragment.EffectsLoadTask loadTask;

    public EffectEmptyRunnable(EffectsFragment.EffectsLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.getFragment().showEmptyState();
    }
}
