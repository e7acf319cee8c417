package colorsettings;

import downloadlistener.Dismissable;

/**
 * Does nothing on dismiss. It is set as the download's dismissListener.
 */
public final class EffectDownloadStartListener implements Dismissable {
    @Override
    public final void onDismiss() {
    }
}
