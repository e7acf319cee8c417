/*
 * Ignores download start and resume events; only progress updates the screen.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import com.downloader.OnStartOrResumeListener;

public final class IdleListener implements OnStartOrResumeListener {
    @Override
    public final void onStartOrResume() {
    }
}
