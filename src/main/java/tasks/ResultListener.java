package tasks;

/**
 * Receives a task's result; registered through app.async.task.TaskExecutor.
 */
public interface ResultListener {
}
