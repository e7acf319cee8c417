/*
 * Runs submitted tasks one at a time on a single background thread, always picking the lowest
 * priority number among those waiting. Each task is wrapped in a PriorityTask whose completion
 * calls scheduleNext, which polls the queue and submits the next task. current is non-null while a
 * task runs, so newly enqueued work waits and is ordered by priority rather than by arrival.
 */
package app.system;

import java.util.PriorityQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PriorityExecutor implements Executor {
    public static final int DEFAULT_PRIORITY;

    public static final PriorityExecutor INSTANCE;

    public final ExecutorService executor;

    /**
     * The task handed to the executor, or null once the queue ran empty; enqueue starts a new
     * chain only when it is null.
     */
    public Runnable current;
    public final PriorityQueue<PrioritizedRunnable> queue;

    public static abstract class PrioritizedRunnable implements Runnable {
        public final int priority;

        public PrioritizedRunnable(int i) {
            this.priority = i;
        }
    }

    static {
        INSTANCE = new PriorityExecutor();
        DEFAULT_PRIORITY = 100;
    }

    public PriorityExecutor() {
        current = null;
        executor = Executors.newSingleThreadExecutor();

        // 3 is only the initial capacity; the queue grows as needed.
        queue = new PriorityQueue<>(3, new PriorityComparator());
    }

    public final synchronized void enqueue(int i, Runnable runnable) {
        this.queue.offer(new PriorityTask(this, i, runnable));
        // Example: while A at 100 runs, B at 50 and C at 10 queue up, and when A finishes C runs
        // before B.
        if (this.current == null) {
            scheduleNext();
        }
    }

    public final synchronized void scheduleNext() {
        // Sets current to null when the queue is empty, so the next enqueue submits directly.
        Runnable next = this.queue.poll();
        this.current = next;
        if (next != null) {
            this.executor.submit(next);
        }
    }

    @Override // java.util.concurrent.Executor
    public final synchronized void execute(Runnable runnable) {
        // Plain Runnables get DEFAULT_PRIORITY, which is 100.
        enqueue(runnable instanceof PrioritizedRunnable ? ((PrioritizedRunnable) runnable).priority : DEFAULT_PRIORITY, runnable);
    }
}
