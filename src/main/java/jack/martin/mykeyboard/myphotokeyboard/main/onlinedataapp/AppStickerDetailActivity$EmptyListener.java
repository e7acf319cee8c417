package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import com.downloader.OnPauseListener;

/**
 * Assigned as the download's pause listener; pausing does nothing here.
 */
public final class AppStickerDetailActivity$EmptyListener implements OnPauseListener {
    @Override
    public final void onPause() {}
}
