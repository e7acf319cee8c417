/*
 * Sends an error to the current thread's uncaught-exception handler after printing its stack
 * trace. A null argument is replaced with a NullPointerException. Any error that is not one of the
 * six types listed below is wrapped in UndeliverableException first.
 */
package errorhandling;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

public final class RxErrors {

    public static void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources."); // NOPMD
        } else {
            // Errors of the listed types, including their subclasses, reach the handler unwrapped.
            if (!(error instanceof OnErrorNotImplementedException)
                    && !(error instanceof MissingBackpressureException)
                    && !(error instanceof IllegalStateException)
                    && !(error instanceof NullPointerException)
                    && !(error instanceof IllegalArgumentException)
                    && !(error instanceof CompositeException)) {
                error = new UndeliverableException(error);
            }
        }
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // When the thread has no handler of its own, Java returns its thread group, which passes
        // the error to the default handler.
        Thread.UncaughtExceptionHandler handler = currentThread.getUncaughtExceptionHandler();
        handler.uncaughtException(currentThread, error);
    }
}
