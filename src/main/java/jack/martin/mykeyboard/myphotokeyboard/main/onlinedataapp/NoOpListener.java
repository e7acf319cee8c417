package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import com.downloader.OnCancelListener;
import com.downloader.OnPauseListener;

/**
 * Attached to every art download; pause events change nothing on screen. The GIF-sticker download
 * also uses it as its cancel listener, where cancel events need no handling either.
 * Cancel events from a download request need no handling here.
 */
public final class NoOpListener implements OnPauseListener, OnCancelListener {
    @Override
    public final void onPause() {
    }

    @Override
    public final void onCancel() {
    }
}
