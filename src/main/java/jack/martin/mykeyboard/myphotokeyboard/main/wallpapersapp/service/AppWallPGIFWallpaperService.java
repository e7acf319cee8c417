/*
 * Plays a looping, muted video stored as "currenttemplivewall.mp4" in the app's files directory
 * onto the wallpaper surface, at a speed read from preferences. Each engine builds a new
 * MediaPlayer whenever it becomes visible and stores it in the static PlayerHolder.mediaPlayer, so
 * all engines share one slot. Each engine also remembers its own player in ownPlayer. On hiding or
 * destruction an engine releases the shared player only if it is still its own, so it does not
 * release a player that another engine created.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.service;

import app.wallpaper.PlayerHolder;
import app.wallpaper.WallpaperUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import prefs.PrefsHelper;

import java.io.File;

public class AppWallPGIFWallpaperService extends WallpaperService {

    @Override
    public final WallpaperService.Engine onCreateEngine() {
        return new GifEngine();
    }

    public final class GifEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Defaults to 1 and is kept current by the preference listener. A change only takes effect
         * the next time the engine becomes visible and builds a player.
         */
        public float gifSpeed;
        /**
         * Stays null until onSurfaceCreated, and the player is only built when it is set.
         */
        public SurfaceHolder surfaceHolder;
        /**
         * The player this engine last put into PlayerHolder; it is compared by reference before
         * any release.
         */
        private MediaPlayer ownPlayer;

        /**
         * The listener is registered here and again in onSurfaceCreated. onSurfaceDestroyed
         * unregisters it, after which speed changes are no longer tracked.
         */
        public GifEngine() {

            // Getting data from prefs
            SharedPreferences prefs = PrefsHelper.getPrefs(AppWallPGIFWallpaperService.this.getApplicationContext());
            gifSpeed = prefs.getFloat("GIF_SPEED", 1);

            // Registering for listener
            prefs.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            if (PlayerHolder.mediaPlayer == ownPlayer) {
                PlayerHolder.releasePlayer();
            }
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                              String key) {
            // A null key is ignored.
            if (key == null)
                return;

            // A "GIF_ID" change also rereads the speed, but neither key restarts playback.
            if (key.equals("GIF_ID") || key.equals("GIF_SPEED")) {
                gifSpeed = sharedPreferences.getFloat("GIF_SPEED", 1);
            }

        }

        @Override
        public final void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // surfaceHolder will be used for holding surface for media player
            surfaceHolder = holder;
            PrefsHelper.getPrefs(AppWallPGIFWallpaperService.this.getApplicationContext())
                    .registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public final void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);

            // Dont forget to unregister
            PrefsHelper.getPrefs(AppWallPGIFWallpaperService.this.getApplicationContext())
                    .unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public final void onVisibilityChanged(boolean visible) {

            // When screen is turned on and holder is not null
            if (visible ) {
            	

                 if (surfaceHolder != null)
                {
                    // All three contexts are the service or its application context. The URI
                    // points at the fixed temporary video file in the files directory.
                    Context context = AppWallPGIFWallpaperService.this;
                    Context applicationContext = context.getApplicationContext();
                    Context uriContext = context.getApplicationContext();
                    context.getPackageName();

                    Uri uri = WallpaperUtils.getVideoUri(uriContext
                            , new File(context.getApplicationContext().getFilesDir(),
                                    "currenttemplivewall"+".mp4"));

                    Surface surface = surfaceHolder.getSurface();
                    float speed = gifSpeed;

                    // replace any previous player with a muted, looping one
                    if (PlayerHolder.mediaPlayer != null) {
                        // Releases whatever player is in the shared slot, even one created by
                        // another engine, before installing this engine's player.
                        PlayerHolder.releasePlayer();
                    }
                    PlayerHolder.mediaPlayer = new MediaPlayer();
                    // Recorded before setup so that hiding and destruction can recognise this
                    // player later, even if setup below fails.
                    ownPlayer = PlayerHolder.mediaPlayer;
                    PlayerHolder.mediaPlayer.setVolume(0.0F, 0.0F);
                    PlayerHolder.mediaPlayer.setOnPreparedListener(new PlayerHolder.PreparedListener());
                    try {
                        PlayerHolder.mediaPlayer.setDataSource(applicationContext, uri);
                        PlayerHolder.mediaPlayer.setSurface(surface);
                        PlayerHolder.mediaPlayer.setLooping(true);
                        MediaPlayer player = PlayerHolder.mediaPlayer;
                        // Applies the saved speed, for example 1.0 for normal speed.
                        player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
                        // Preparation is asynchronous, and the PlayerHolder listener set above is
                        // told when it completes.
                        PlayerHolder.mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        // On failure the player stays in PlayerHolder and in ownPlayer, so hiding
                        // the wallpaper still releases it.
                        Log.e("WallPMediaPlayerWall",
                                "Error while setting data source in media player: " + uri.getPath());
                        e.printStackTrace();
                    }

                 	}
                }

            else {
                // Hiding releases only this engine's own player and leaves one installed by
                // another engine in place.
                if (PlayerHolder.mediaPlayer == ownPlayer) {
                    PlayerHolder.releasePlayer();
                }
            }

        }

    }

}
