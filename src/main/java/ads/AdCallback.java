package ads;

/**
 * Runs once an ad step is over: after a full-screen ad is closed, or at once when no ad is shown,
 * so the caller's flow always goes on.
 */
public interface AdCallback {
    void onAdComplete();
}
