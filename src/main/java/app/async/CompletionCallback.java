/*
 * Callback reporting completion: exception on failure, plus the socket involved.
 */
package app.async;

import com.koushikdutta.async.AsyncSocket;

public interface CompletionCallback {
    void onComplete(Exception e, AsyncSocket sink);
}
