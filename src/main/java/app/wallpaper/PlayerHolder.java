package app.wallpaper;

import android.media.MediaPlayer;

public final class PlayerHolder {
    public static MediaPlayer player;
    /**
     * Does nothing when no player is held. Stop is called only while playing, then the player is
     * reset and released. Clearing the field makes repeat calls do nothing.
     */
    public static void releasePlayer(){
        if(PlayerHolder.player !=null){
            if(PlayerHolder.player.isPlaying()){
                PlayerHolder.player.stop();
            }
            PlayerHolder.player.reset();
            PlayerHolder.player.release();
            PlayerHolder.player=null;
        }
    }

    /**
     * Starts the playback when the player is ready
     */
    public static final class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
        /**
         * Starts PlayerHolder.player rather than mp, so that field must be set before preparation
         * completes.
         */
        @Override
        public final void onPrepared(MediaPlayer mp) {
            // The Media Player is ready, time to start the playback
            PlayerHolder.player.start();
        }
    }
}
