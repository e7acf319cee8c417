package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import download.listener.StartListener;

/**
 * Start listener for the download job; starting changes no UI.
 */
public final class AppStickerDetailActivity$NoOpCallback implements StartListener {
    @Override
    public final void onStart() {}
}
