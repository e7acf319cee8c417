package app.emoji.download;

import com.downloader.OnPauseListener;

/**
 * Ignores every event. Use it for callers that require an OnPauseListener.
 */
public final class NoOpEventListener implements OnPauseListener {
    @Override
    public final void onPause() {
    }
}
