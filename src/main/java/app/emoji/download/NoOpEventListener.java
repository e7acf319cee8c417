package app.emoji.download;

/**
 * Ignores every event. Use it for callers that require an EventListener.
 */
public final class NoOpEventListener implements DownloadCallbacks.EventListener {
    @Override
    public final void onEvent() {
    }
}
