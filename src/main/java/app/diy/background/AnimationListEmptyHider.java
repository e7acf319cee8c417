/*
 * Posted by AnimationLoadTask when the response body is null; it runs showEmpty on the task's
 * outer fragment.
 */
package app.diy.background;

public final class AnimationListEmptyHider implements Runnable {
    public final AnimationFragment.AnimationLoadTask task;

    public AnimationListEmptyHider(AnimationFragment.AnimationLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.showEmpty();
    }
}
