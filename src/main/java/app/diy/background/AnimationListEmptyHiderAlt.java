/*
 * Posted by AnimationLoadTask after a JSON parse error; it calls showEmpty on the task's outer
 * fragment.
 */
package app.diy.background;

public final class AnimationListEmptyHiderAlt implements Runnable {
    public final AnimationFragment.AnimationLoadTask task;

    public AnimationListEmptyHiderAlt(AnimationFragment.AnimationLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.showEmpty();
    }
}
