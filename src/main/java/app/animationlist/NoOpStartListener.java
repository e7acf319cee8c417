package app.animationlist;

import com.downloader.OnCancelListener;

/**
 * Cancel events from the download are ignored.
 */
public final class NoOpStartListener implements OnCancelListener {
    @Override
    public void onCancel() {}
}
