/*
 * Error-reporting callback, with a nested implementation that ignores errors.
 */
package app.async;

public interface ErrorCallback {
    void onError2(Exception e);

    final class NoOp implements ErrorCallback {
        @Override
        public final void onError2(Exception e) {
        }
    }
}
