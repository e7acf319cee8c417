package app.emoji.download;

import com.downloader.OnStartOrResumeListener;

/**
 * Does nothing on start or resume. Use it where an OnStartOrResumeListener is required but no action is.
 */
public final class NoOpCallback implements OnStartOrResumeListener {
    @Override
    public final void onStartOrResume() {
    }
}
