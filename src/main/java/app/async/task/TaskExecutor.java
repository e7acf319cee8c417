/*
 * Declares how a task reports its result and notifies completion listeners on a chosen executor.
 */
package app.async.task;

import tasks.ResultListener;

import java.util.concurrent.Executor;

public interface TaskExecutor {

    void setResultListener(ResultListener listener);

    void addCompleteListener(Executor executor, CompleteListener listener);
}
