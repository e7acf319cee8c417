package app.animationlist;

import download.Dismissable;

/**
 * Dismiss events from the download are ignored.
 */
public final class NoOpStartListener implements Dismissable {
    @Override
    public void onDismiss() {}
}
