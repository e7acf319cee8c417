package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import download.listener.Dismissable;

/**
 * Cancel hook for the download job; cancelling does nothing here.
 */
public final class AppStickerDetailActivity$NoOpCancelCallback implements Dismissable {
    @Override
    public final void dismiss() {}
}
