/*
 * Orders queued tasks by ascending priority, so the smallest number is polled first from
 * PriorityExecutor's queue.
 */
package app.system;

import java.util.Comparator;

public final class PriorityComparator implements Comparator<PriorityExecutor.PrioritizedRunnable> {
    @Override
    public final int compare(PriorityExecutor.PrioritizedRunnable first, PriorityExecutor.PrioritizedRunnable second) {
        return first.priority - second.priority;
    }
}
