package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import download.Dismissable;

/**
 * Cancel events from a download request need no handling here.
 */
public final class NoOpListener implements Dismissable {
    @Override
    public final void onDismiss() {
    }
}
