package app.animationlist;

import download.PauseListener;

/**
 * Pause events from the download are ignored.
 */
public final class NoOpPauseListener implements PauseListener {
    @Override
    public void onPause() {}
}
