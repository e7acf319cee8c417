package colorsettings;

import downloadlistener.DownloadOptionalListener;

/**
 * Adds no behaviour. It is set as the download's optionalListener.
 */
public final class EffectDownloadNoopListener implements DownloadOptionalListener{

}
