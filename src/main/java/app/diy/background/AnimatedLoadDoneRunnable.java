/*
 * Runs on the UI thread when the animated load task gets a null response with no items, showing
 * the empty view.
 */
package app.diy.background;

public final class AnimatedLoadDoneRunnable implements Runnable {
    public final AnimatedPickerFragment.AnimatedLoadTask task;
    public AnimatedLoadDoneRunnable(AnimatedPickerFragment.AnimatedLoadTask animatedLoadTask) {
        task = animatedLoadTask;
    }
    @Override
    public final void run() {
        task.outer.showEmpty();
    }
}
