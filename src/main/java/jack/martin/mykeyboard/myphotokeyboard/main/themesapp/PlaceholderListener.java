package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import com.downloader.OnPauseListener;

/**
 * Empty OnPauseListener; the download request gets one as its pause listener.
 */
public final class PlaceholderListener implements OnPauseListener {
    @Override
    public void onPause() {
    }
}
