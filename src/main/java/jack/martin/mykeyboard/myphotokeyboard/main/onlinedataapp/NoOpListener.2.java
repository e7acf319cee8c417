package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import com.downloader.OnCancelListener;

/**
 * Cancel events from a download request need no handling here.
 */
public final class NoOpListener implements OnCancelListener {
    @Override
    public final void onCancel() {
    }
}
