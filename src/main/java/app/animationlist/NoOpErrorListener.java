/*
 * Receives pause events from a download and does nothing with them.
 */
package app.animationlist;

import com.downloader.OnPauseListener;

public final class NoOpErrorListener implements OnPauseListener {
    @Override
    public void onPause() {}
}
