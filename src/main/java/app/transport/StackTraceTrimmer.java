package app.transport;

/**
 * Strategy applied to a {@code StackTraceElement} array.
 */
public interface StackTraceTrimmer {

    /**
     * Receives a full stack trace and returns the array to use in its place.
     */
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
