package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import com.downloader.OnStartOrResumeListener;

/**
 * Start listener for the download job; starting changes no UI.
 */
public final class AppStickerDetailActivity$NoOpCallback implements OnStartOrResumeListener {
    @Override
    public final void onStartOrResume() {}
}
