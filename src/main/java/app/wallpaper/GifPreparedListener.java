/*
 * When a MediaPlayer finishes preparing, hides the preview's progress layout and starts the shared
 * player held in PlayerState.
 */
package app.wallpaper;

import android.media.MediaPlayer;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallPPreviewGifActivity.PreviewGifPreparer;

public final class GifPreparedListener implements MediaPlayer.OnPreparedListener {
    
    public final PreviewGifPreparer preparer;
    
    public GifPreparedListener(final PreviewGifPreparer preparer) {
        this.preparer = preparer;
    }
    
    @Override
    public final void onPrepared(final MediaPlayer mp) {
        // Playback starts PlayerState.player rather than mp, so that field must point at the
        // prepared player.
        if (preparer != null)
            preparer.activity.progressLayout.setVisibility(View.GONE);
        
        // start playback once prepared
        PlayerState.player.start();
    }
}
