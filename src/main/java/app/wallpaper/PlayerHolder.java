package app.wallpaper;

import android.media.MediaPlayer;

public final class PlayerHolder {
    public static MediaPlayer mediaPlayer;
    /**
     * Does nothing when no player is held. Stop is called only while playing, then the player is
     * reset and released. Clearing the field makes repeat calls do nothing.
     */
    public static void releasePlayer(){
        if(PlayerHolder.mediaPlayer !=null){
            if(PlayerHolder.mediaPlayer.isPlaying()){
                PlayerHolder.mediaPlayer.stop();
            }
            PlayerHolder.mediaPlayer.reset();
            PlayerHolder.mediaPlayer.release();
            PlayerHolder.mediaPlayer=null;
        }
    }

    /**
     * Starts the playback when the player is ready
     */
    public static final class PreparedListener implements MediaPlayer.OnPreparedListener {
        /**
         * Starts PlayerHolder.mediaPlayer rather than mp, so that field must be set before preparation
         * completes.
         */
        @Override
        public final void onPrepared(MediaPlayer mp) {
            // The Media Player is ready, time to start the playback
            PlayerHolder.mediaPlayer.start();
        }
    }
}
