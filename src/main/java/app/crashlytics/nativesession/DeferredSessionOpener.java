/*
 * Holds the arguments of one native session open until the deferred bridge exists, then replays
 * them as a single openSession call on the provided bridge.
 */
package app.crashlytics.nativesession;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import session.SessionDetails;

public final class DeferredSessionOpener implements Deferred.DeferredHandler {
    public final String sessionId;
    public final long timestamp;
    public final SessionDetails callback;

    public DeferredSessionOpener(String sessionId, long timestamp, SessionDetails callback) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    public final void handle(Provider provider) {
        // The provider is a raw type, so its value is cast; this handler runs only once the
        // deferred component has been provided.
        NativeSessionBridge bridge = (NativeSessionBridge) provider.get();
        SessionDetails taskCallback = this.callback;
        bridge.openSession(sessionId, timestamp, taskCallback);
    }
}
