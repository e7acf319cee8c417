package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import com.downloader.OnCancelListener;

/**
 * Cancel hook for the download job; cancelling does nothing here.
 */
public final class AppStickerDetailActivity$NoOpCancelCallback implements OnCancelListener {
    @Override
    public final void onCancel() {}
}
