package app.async;

import com.koushikdutta.async.g_2;

public interface CompletionCallback {
    /**
     * Receives the exception, if any, together with the sink.
     */
    void onComplete(Exception e, g_2 sink);
}
