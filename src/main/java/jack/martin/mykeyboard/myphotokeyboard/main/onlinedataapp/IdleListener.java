package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import downloader.IdleCallback;

/**
 * Attached to every art download; idle events change nothing on screen.
 */
public final class IdleListener implements IdleCallback {
    @Override
    public final void onIdle() {
    }
}
