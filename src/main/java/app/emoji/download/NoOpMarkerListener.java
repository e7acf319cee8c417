package app.emoji.download;

import com.downloader.OnCancelListener;

/**
 * Does nothing on cancel. Use it wherever an OnCancelListener is required.
 */
public final class NoOpMarkerListener implements OnCancelListener {
    @Override
    public final void onCancel() {
    }
}
