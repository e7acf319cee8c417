package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import com.downloader.OnPauseListener;

/**
 * Pause events from the download go unhandled.
 */
public final class NoOpDefaultCallback implements OnPauseListener {
    @Override
    public final void onPause() {
    }
}
