package app.task;

/**
 * Runs a {@link Task2} and returns its result.
 */
public interface TaskRunner {

    /**
     * A unit of work that produces a result of type {@code T}.
     *
     * @param <T> The type of result returned by this task.
     */
    interface Task2<T> {

        /**
         * Performs the work of this task.
         *
         * @return A result value of type {@code T}.
         */
        T execute();
    }

    /**
     * Runs the given {@link Task2}.
     *
     * @param <T> The type of result returned by the task.
     * @param task The task to execute.
     * @return A result value of type {@code T} returned from the executed task.
     */
    <T> T runTask(Task2<T> task);
}
