/*
 * MediaPlayer buffering callback that ignores every progress update.
 */
package app.wallpaper;

import android.media.MediaPlayer;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
}
