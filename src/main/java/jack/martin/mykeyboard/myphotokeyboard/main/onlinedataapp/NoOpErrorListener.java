package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import downloader.Dismissable;

/**
 * Attached to every art download; dismiss events are deliberately ignored here.
 */
public final class NoOpErrorListener implements Dismissable {
    @Override
    public final void onDismiss() {
    }
}
