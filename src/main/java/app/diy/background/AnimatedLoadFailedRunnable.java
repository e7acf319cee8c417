/*
 * Runs on the UI thread when the animated load task's JSON parsing fails before any item is
 * stored, showing the empty view.
 */
package app.diy.background;

public final class AnimatedLoadFailedRunnable implements Runnable {
    public final AnimatedPickerFragment.AnimatedLoadTask task;
    public AnimatedLoadFailedRunnable(AnimatedPickerFragment.AnimatedLoadTask animatedLoadTask) {
        task = animatedLoadTask;
    }
    @Override
    public final void run() {
        task.outer.showEmpty();
    }
}
