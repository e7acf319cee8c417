package colorsettings;

import com.downloader.OnCancelListener;

/**
 * Does nothing on cancel. It is set as the download's cancel listener.
 */
public final class EffectDownloadStartListener implements OnCancelListener {
    @Override
    public final void onCancel() {
    }
}
