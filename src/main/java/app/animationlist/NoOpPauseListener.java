package app.animationlist;

import com.downloader.OnStartOrResumeListener;

/**
 * Start and resume events from the download are ignored.
 */
public final class NoOpPauseListener implements OnStartOrResumeListener {
    @Override
    public void onStartOrResume() {}
}
