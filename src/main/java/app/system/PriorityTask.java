/*
 * Wraps a task with a priority for PriorityExecutor and, after running it, has the executor start
 * the next queued task.
 */
package app.system;

public final class PriorityTask extends PriorityExecutor.PrioritizedRunnable {
    public final PriorityExecutor outer;

    public final Runnable task;

    public PriorityTask(PriorityExecutor priorityExecutor, int i, Runnable runnable) {
        super(i);
        outer = priorityExecutor;
        task = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PriorityExecutor priorityExecutor = outer;
        try {
            task.run();
        } finally {
            priorityExecutor.scheduleNext();
        }
    }
}
