/*
 * Declares the native session operations that the router forwards to a delegate or defers until
 * one is available.
 */
package app.crashlytics.nativesession;

import session.SessionDetails;

public interface NativeSessionBridge {
   public ApplyErrorRunnable getSessionFile(String str);
   public boolean hasOpenSession();
   public boolean hasSession(String sessionId);
   public void openSession(String sessionId, long timestamp, SessionDetails callback);
}
