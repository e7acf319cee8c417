/*
 * Refreshes a KeyFragment's adapter once KeyParseTask has copied its results, reaching the
 * fragment through the task's outer field, and only when both sections and categoryNames hold
 * entries.
 */
package app.diy.background;

public final class KeyNotifyRunnable implements Runnable {
    public final KeyFragment.KeyParseTask task;

    public KeyNotifyRunnable(KeyFragment.KeyParseTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        KeyFragment f = task.outer;
        try {
            if (f.sections.size() >= 1)
                if (f.categoryNames.size() >= 1) {
                    f.adapter.notifyDataSetChanged();
                }
        } catch (Exception ignored) {
        }
    }
}
