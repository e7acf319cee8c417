/*
 * Previews one live wallpaper video from a category and applies it. onCreate turns the chosen item
 * into a file path and registers for the SurfaceView's callbacks. Once the surface exists,
 * surfaceCreated plays that file muted and looping in a MediaPlayer kept in the static
 * PlayerState, and surfaceDestroyed releases it. The slower and faster buttons change that shared
 * player's speed. The apply button copies the file into app storage, saves its path and speed to
 * preferences and opens the system live wallpaper picker for AppWallPGIFWallpaperService.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp;

import app.wallpaper.BufferingListener;
import app.wallpaper.DeviceUtils;
import app.wallpaper.GifPreparedListener;
import app.wallpaper.PlayerState;
import app.wallpaper.WallpaperUtils;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.service.AppWallPGIFWallpaperService;

import prefs.PrefsHelper;

import java.io.File;
import android.view.WindowManager;

/**
 * Serves as its own surface callback and click listener, so one onClick handles the apply, slower
 * and faster buttons by view id.
 */
public class AppWallPPreviewGifActivity extends AppCompatActivity implements
        SurfaceHolder.Callback, View.OnClickListener {


    /**
     * Comes from the SECTION extra; when null, onCreate finishes at once.
     */
    public AppWallPCategory category;

    /**
     * Display position from the POSITION extra, default 0, turned into a wallpaper index through
     * category.positions.
     */
    public int position;

    public ImageButton applyButton, slowerButton, fasterButton;

    public RelativeLayout progressLayout, contentLayout;



    /**
     * The item's text as stored in the category; it is saved as GIF_ID on apply.
     */
    public String path;
    /**
     * The file the player opens and the apply button copies, derived from path in onCreate.
     */
    public String videoPath;
    /**
     * Latest surface from the holder; surfaceCreated hands it to the player and surfaceDestroyed
     * clears it.
     */
    public Surface surface;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;



    /**
     * Passed to GifPreparedListener so the prepared callback can reach this activity.
     */
    public PreviewGifPreparer prepareToken;

    /**
     * Playback multiplier, 1.0 at start and saved as GIF_SPEED. The buttons scale it by 0.9 or 1.1
     * and refuse once it is at or below 0.1 or at or above 10.
     */
    public float speed = 1.0f;

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.apply_button) {

                // Checks videoPath, the file the player opens.
                if (!new File(videoPath).exists()) {
                    Toast.makeText(getApplicationContext(), "This Wallpaper not Exist!", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // A failed copy is only logged, and the steps below still run against the
                    // fixed target name in the files directory.
                    File videoToSet = new File(videoPath);
                    File currentWallpaperFile = new File(this.getApplicationContext().getFilesDir(), "currenttemplivewall.mp4");
                    WallpaperUtils.copyFile(videoToSet, currentWallpaperFile);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    Context context = this.getApplicationContext();
                    File currentFile = new File(context.getFilesDir(), "currenttemplivewall.mp4");
                    try {
                        // Registers the copy with MediaStore; any failure here is ignored and the
                        // apply goes on.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, currentFile.getAbsolutePath());
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                        this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (Exception ex) {
                    }

                    // path, not videoPath, is saved together with the current speed, and commit
                    // writes both synchronously before the picker is launched.
                    prefsEditor.putString("GIF_ID", path);
                    prefsEditor.putFloat("GIF_SPEED", speed);
                    prefsEditor.commit();
                    // Opens the system picker on this app's wallpaper service, with request code
                    // 38 for onActivityResult. If no activity handles the intent, the catch shows
                    // a toast instead.
                    Intent leIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    leIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getApplicationContext(), AppWallPGIFWallpaperService.class));
                    leIntent.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
                    startActivityForResult(leIntent, 38);
                } catch (Exception e) {
                    Context context = getApplicationContext();
                    int status = WallpaperUtils.status;
                    Toast.makeText(context, "Live wallpaper picker not available!", Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.btn_slower) {
                try {
                    // The check comes before scaling, so the last allowed press can go just under
                    // 0.1: from 1.0, 22 presses reach about 0.098 and the 23rd is refused.
                    if (speed <= 0.1) {
                        Toast.makeText(getApplicationContext(),"Can't get slower!",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The toast shows the speed from before this press.
                    Toast.makeText(getApplicationContext(), String.format("%.2f", speed) + " x", Toast.LENGTH_SHORT).show();
                    speed = (float) (speed * 0.90);
                    // If the shared player is null or rejects the params, the exception is
                    // swallowed but speed keeps its new value.
                    PlayerState.player.setPlaybackParams(PlayerState.player.getPlaybackParams().setSpeed(speed));
                } catch (Exception e) {
                    Context context = getApplicationContext();
                    int status = WallpaperUtils.status;
                }
            } else if (id == R.id.btn_faster) {
                try {
                    // From 1.0, 25 presses reach about 10.8 and the 26th is refused, because the
                    // check comes before the multiply.
                    if (speed >= 10) {
                        Toast.makeText(getApplicationContext(),"Can't get faster!",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), String.format("%.2f", speed) + " x", Toast.LENGTH_SHORT).show();
                    speed = (float) (speed * 1.10);
                    PlayerState.player.setPlaybackParams(PlayerState.player.getPlaybackParams().setSpeed(speed));
                } catch (Exception e) {
                    Context context = getApplicationContext();
                    int status = WallpaperUtils.status;
                }
        }
    }





    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on API 26 is the orientation left unspecified (-1); every other version is locked
        // to portrait (1).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        // Keeps the display awake while the preview plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.main_activity_wallp_preview_gif);
        ((ImageView) findViewById(R.id.app_home_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppWallPPreviewGifActivity.this.onBackPressed();
            }
        });

        this.prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        // Storage paths are set up in prefs before prefs is handed to resolveLocalPath below.
        AppCommonMethods.initStoragePaths(getApplicationContext(), prefs);


        applyButton = (ImageButton) findViewById(R.id.apply_button);
        slowerButton = (ImageButton) findViewById(R.id.btn_slower);
        fasterButton = (ImageButton) findViewById(R.id.btn_faster);

        progressLayout = findViewById(R.id.layout_progress);
        contentLayout = findViewById(R.id.layout_content);


        progressLayout.setVisibility(View.VISIBLE);

        applyButton.setOnClickListener(this);
        slowerButton.setOnClickListener(this);
        fasterButton.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing or out-of-range SECTION makes getByIndex return null, and finishing before the
        // surface callback is registered means no player is ever created.
        this.category = AppWallPCategory.getByIndex(intent.getIntExtra("SECTION", 0));
        if (this.category == null) {
            finish();
            return;
        }
        ((SurfaceView) findViewById(R.id.surfaceView)).getHolder().addCallback(this);
        this.position = intent.getIntExtra("POSITION", 0);
        // POSITION has no range check, so an out-of-range value throws here.
        path = category.wallpapers[category.positions.get(this.position).intValue()].text;
        // Enabled items use the locally resolved file with .jpg, .png, .jpeg or .gif replaced by
        // .mp4, so a/b.gif becomes a/b.mp4. replace changes every match anywhere in the path, not
        // only the ending.
        if (category.wallpapers[category.positions.get(this.position).intValue()].enabled ){
            videoPath = WallpaperUtils.resolveLocalPath(prefs, path).replace(".jpg", ".mp4").replace(".png", ".mp4").replace(".jpeg", ".mp4").replace(".gif", ".mp4");
            contentLayout.setVisibility(View.GONE);
        }else{
            // Other items first try the raw text as a file path and show the content layout. If no
            // such file exists, they fall back to the same resolved .mp4 path as enabled items and
            // hide the layout.
            videoPath = path;
            contentLayout.setVisibility(View.VISIBLE);
            if(!new File(videoPath).exists()){
                videoPath = WallpaperUtils.resolveLocalPath(prefs, path).replace(".jpg", ".mp4").replace(".png", ".mp4").replace(".jpeg", ".mp4").replace(".gif", ".mp4");
                contentLayout.setVisibility(View.GONE);
            }
        }



        // Created after videoPath is set; surfaceCreated later passes it to the prepared listener.
        this.prepareToken = new PreviewGifPreparer(){};

    }


    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only records the new surface; a running player keeps the surface it was given.
        this.surface = holder.getSurface();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        surface = holder.getSurface();

        getApplicationContext();
        // Release any player left over from an earlier preview
        MediaPlayer oldPlayer = PlayerState.player;
        if (oldPlayer != null) {
            PlayerState.currentPath = null;
            oldPlayer.stop();
            PlayerState.player.reset();
            PlayerState.player.release();
            PlayerState.player = null;
        }
        String currentPath = PlayerState.currentPath;
        if (currentPath != null && currentPath.equals(videoPath)) {
            MediaPlayer currentPlayer = PlayerState.player;
            if (currentPlayer != null && currentPlayer.isPlaying()) {
                return;
            }
        }
        // Records which file the shared player holds, then builds a muted player for it.
        PlayerState.currentPath = videoPath;
        PlayerState.player = new MediaPlayer();
        PlayerState.player.setVolume(0.0f, 0.0f);
        PlayerState.player.setOnPreparedListener(new GifPreparedListener(prepareToken));
        // A bad or missing file releases the new player and clears both static fields, so later
        // callbacks find no player.
        try {
            PlayerState.player.setDataSource(videoPath);
        } catch (Exception e) {
            e.printStackTrace();
            PlayerState.player.release();
            PlayerState.player = null;
            PlayerState.currentPath = null;
            return;
        }
        // prepareAsync returns at once and the listener holding prepareToken is called when the
        // file is ready; setLooping makes the clip repeat.
        PlayerState.player.setSurface(surface);
        PlayerState.player.setLooping(true);
        PlayerState.player.setOnBufferingUpdateListener(new BufferingListener());
        PlayerState.player.prepareAsync();

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // The player is released with its surface; surfaceCreated starts a new one on return.
        surface = null;
        // Released without stop. Clearing both static fields keeps the next surfaceCreated from
        // touching this released player.
        MediaPlayer player = PlayerState.player;
        if (player != null) {
            PlayerState.currentPath = null;
            player.release();
            PlayerState.player = null;
        }
    }

    /**
     * Ties a prepare call to this screen, so the prepared listener can hide its loading view.
     */
    public class PreviewGifPreparer {
        /**
         * Captures the enclosing activity, so listeners that get this token can reach its views.
         */
        public final AppWallPPreviewGifActivity activity = AppWallPPreviewGifActivity.this;
    }
}
