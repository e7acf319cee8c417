/*
 * Callback contract adding a completion signal to error reporting.
 */
package app.async;

public interface DoneErrorCallback extends ErrorCallback {
    void onDone();
}
