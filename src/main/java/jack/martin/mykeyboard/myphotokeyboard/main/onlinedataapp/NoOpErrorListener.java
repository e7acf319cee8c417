/*
 * Ignores cancel events from a download request, leaving the screen unchanged.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import com.downloader.OnCancelListener;

public final class NoOpErrorListener implements OnCancelListener {
    @Override
    public final void onCancel() {
    }
}
