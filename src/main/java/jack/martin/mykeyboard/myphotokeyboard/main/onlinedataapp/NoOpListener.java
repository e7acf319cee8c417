package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import com.downloader.OnPauseListener;

/**
 * Attached to every art download; pause events change nothing on screen.
 */
public final class NoOpListener implements OnPauseListener {
    @Override
    public final void onPause() {
    }
}
