/*
 * Empty start-or-resume listener handed to PRDownloader, so those events do nothing.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import com.downloader.OnStartOrResumeListener;

public final class NoOpAction implements OnStartOrResumeListener {
    @Override
    public final void onStartOrResume() {
    }
}
