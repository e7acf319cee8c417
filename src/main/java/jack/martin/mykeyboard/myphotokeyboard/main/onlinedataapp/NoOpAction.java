package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import download.StartListener;

/**
 * Start events from a download request need no handling here.
 */
public final class NoOpAction implements StartListener {
    @Override
    public final void onStart() {
    }
}
