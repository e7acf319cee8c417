package app.async.task;

/**
 * Told when a task completes, on the executor it was registered with (TaskExecutor).
 */
public interface CompleteListener {
}
