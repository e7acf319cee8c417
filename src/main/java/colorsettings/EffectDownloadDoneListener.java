package colorsettings;

import downloadlistener.DownloadDoneListener;

/**
 * Does nothing on done. The real work happens in onDownloadComplete.
 */
public final class EffectDownloadDoneListener implements DownloadDoneListener{
    @Override
    public final void onDone() {
    }
}
