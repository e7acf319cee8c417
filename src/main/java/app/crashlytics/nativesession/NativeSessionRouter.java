/*
 * Implements the native session bridge by forwarding queries to a delegate held in an atomic
 * reference. While that reference is still null, queries get the shared no-op session or false.
 * Opening a session never uses the delegate directly: each request is wrapped in a
 * DeferredSessionOpener and queued on the deferred provider, so opens issued before the native
 * component arrives are replayed later.
 */
package app.crashlytics.nativesession;

import com.google.firebase.inject.Deferred;
import font.IndexedCallback;

import session.SessionDetails;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeSessionRouter implements NativeSessionBridge {
    /**
     * Each method reads this once into a local, so the null check and the forwarded call see the
     * same bridge.
     */
    public final AtomicReference<NativeSessionBridge> delegate = new AtomicReference<>(null);
    public final Deferred<NativeSessionBridge> deferredProvider;
    public static final NoopSession noopSession = new NoopSession();

    public NativeSessionRouter(Deferred<NativeSessionBridge> deferredProvider) {
        this.deferredProvider = deferredProvider;
        deferredProvider.whenAvailable(new IndexedCallback(this, 1));
    }

    @Override
    public ApplyErrorRunnable getSessionFile(String sessionId) {
        NativeSessionBridge bridge = delegate.get();
        if (bridge == null) {
            return noopSession;
        }
        return bridge.getSessionFile(sessionId);
    }

    @Override
    public boolean hasOpenSession() {
        NativeSessionBridge bridge = delegate.get();
        return bridge != null && bridge.hasOpenSession();
    }

    @Override
    public boolean hasSession(String sessionId) {
        NativeSessionBridge bridge = delegate.get();
        return bridge != null && bridge.hasSession(sessionId);
    }

    @Override
    public void openSession(String sessionId, long timestamp, SessionDetails callback) {
        String message = "Deferring native open session: " + sessionId;
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        this.deferredProvider.whenAvailable(new DeferredSessionOpener(sessionId, timestamp, callback));
    }

    public static final class NoopSession implements ApplyErrorRunnable {
    }
}
