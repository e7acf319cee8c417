package colorsettings;

import com.downloader.OnPauseListener;

/**
 * Adds no behaviour. It is set as the download's pause listener.
 */
public final class EffectDownloadNoopListener implements OnPauseListener{
    @Override
    public final void onPause() {
    }
}
