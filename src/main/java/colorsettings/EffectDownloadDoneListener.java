/*
 * Start-or-resume listener for effect downloads; its body is empty, so nothing happens.
 */
package colorsettings;

import com.downloader.OnStartOrResumeListener;

public final class EffectDownloadDoneListener implements OnStartOrResumeListener{
    @Override
    public final void onStartOrResume() {
    }
}
