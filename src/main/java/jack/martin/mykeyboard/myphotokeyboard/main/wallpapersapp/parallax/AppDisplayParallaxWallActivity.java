/*
 * Shows a preview of one extracted parallax wallpaper by stacking its background and up to three
 * layer images, and offers two actions: open the system live wallpaper picker for
 * AppMyWallpaperService, or open AppCustomizeParallaxWallActivity. The wallpaper to show comes
 * from two preference values, the data root "GfxWallpaperDataPath" and the folder name
 * "wallPfolder", which must be set before this activity starts. onCreate reads them and counts the
 * folder's entries to decide how many layer views to make visible and fill. Only after that does
 * it attach the two action listeners, so a failure while loading leaves both buttons without
 * listeners.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax;

import app.wallpaper.DeviceUtils;

import prefs.PrefsHelper;
import androidx.appcompat.app.AppCompatActivity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.service.AppMyWallpaperService;

import java.io.File;
import android.content.Context;

public class AppDisplayParallaxWallActivity extends AppCompatActivity {

    public String wallpaperFolder;
    public ImageView backgroundView;
    public ImageView layer1View;
    public ImageView layer2View;
    public ImageView layer3View;
    public SharedPreferences prefs;

    /**
     * Asks the system to preview and set AppMyWallpaperService as the live wallpaper through the
     * platform's CHANGE_LIVE_WALLPAPER action, which takes the service's component in the
     * LIVE_WALLPAPER_COMPONENT extra.
     */
    final class LiveWallpaperClickListener implements View.OnClickListener
    {
        @Override
        public final void onClick(View view)
        {
            AppDisplayParallaxWallActivity activity = AppDisplayParallaxWallActivity.this;
            try
            {
                Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(activity, AppMyWallpaperService.class));
                // The value "1" under "type" in the "activity" preferences is written before the
                // launch, so it stays stored even when startActivity then throws and the toast
                // below is shown instead.
                activity.getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("type", "1").apply();
                activity.startActivity(intent);
                return;
            }
            catch (Exception e)
            {
                // Reached when the launch fails, for example with ActivityNotFoundException when
                // no activity on the device handles the live wallpaper action.
                Toast.makeText(activity.getApplicationContext(), "Not Supported to set live wallpaper", Toast.LENGTH_SHORT).show();
            }
        }
    }


    final class CustomizeClickListener implements View.OnClickListener
    {
        @Override
        public final void onClick(View view)
        {
            AppDisplayParallaxWallActivity activity = AppDisplayParallaxWallActivity.this;
            activity.startActivity(new Intent(activity, AppCustomizeParallaxWallActivity.class));
        }
    }

    public final LiveWallpaperClickListener liveWallpaperClickListener = new LiveWallpaperClickListener();
    public final CustomizeClickListener customizeClickListener = new CustomizeClickListener();

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Orientation -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED and 1 is
        // SCREEN_ORIENTATION_PORTRAIT, so only API 26 is left unlocked and every other level is
        // held in portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(2131624067);

        // The preference file name comes from PrefsHelper, and the same file holds the data root
        // and folder name read below.
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);

        ((ImageView)findViewById(2131428287)).setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View view)
            {
                onBackPressed();
            }
        });
        try
        {
            backgroundView = ((ImageView)findViewById(2131428163));
            layer1View = ((ImageView)findViewById(2131428222));
            layer2View = ((ImageView)findViewById(2131428223));
            layer3View = ((ImageView)findViewById(2131428224));

            // An unset folder name gives an empty string, so the path below falls back to the data
            // root itself.
            wallpaperFolder = prefs.getString("wallPfolder", "");
            // If the data root is unset, append(null) writes the text "null" into the path. If the
            // folder does not exist, list() returns null, the length lookup throws, and control
            // jumps to the catch.
            File file = new File(new StringBuilder().append(prefs.getString("GfxWallpaperDataPath", null)).append("/").append(wallpaperFolder).toString());
            // number of layers besides the background image
            int folder_file = file.list().length - 1;
            // Worked case: a folder with three entries gives 2, so bg.png and layer_1.png are
            // loaded. Four entries give 3 and add layer_2.png, and five give 4 and add
            // layer_3.png. Any other count leaves every image view unfilled.
            if(folder_file == 2){
                // Each used layer view is made visible before its bitmap is set, and layers the
                // count does not reach are not touched here.
                layer1View.setVisibility(View.VISIBLE);
                // decodeFile returns null when the file is absent or cannot be decoded, and
                // setImageBitmap(null) then leaves the view empty instead of throwing.
                Bitmap bitmapBg = BitmapFactory.decodeFile(new StringBuilder().append(prefs.getString("GfxWallpaperDataPath", null)).append("/").append(wallpaperFolder).append("/").append("bg.png").toString());
                backgroundView.setImageBitmap(bitmapBg);
                Bitmap layer1 = BitmapFactory.decodeFile(new StringBuilder().append(prefs.getString("GfxWallpaperDataPath", null)).append("/").append(wallpaperFolder).append("/").append("layer_1.png").toString());
                layer1View.setImageBitmap(layer1);
            }else if(folder_file == 3){
                layer1View.setVisibility(View.VISIBLE);
                layer2View.setVisibility(View.VISIBLE);
                Bitmap bitmapBg = BitmapFactory.decodeFile(new StringBuilder().append(prefs.getString("GfxWallpaperDataPath", null)).append("/").append(wallpaperFolder).append("/").append("bg.png").toString());
                backgroundView.setImageBitmap(bitmapBg);
                Bitmap layer1 = BitmapFactory.decodeFile(new StringBuilder().append(prefs.getString("GfxWallpaperDataPath", null)).append("/").append(wallpaperFolder).append("/").append("layer_1.png").toString());
                layer1View.setImageBitmap(layer1);
                Bitmap layer2 = BitmapFactory.decodeFile(new StringBuilder().append(prefs.getString("GfxWallpaperDataPath", null)).append("/").append(wallpaperFolder).append("/").append("layer_2.png").toString());
                layer2View.setImageBitmap(layer2);
            }else if(folder_file == 4){
                layer1View.setVisibility(View.VISIBLE);
                layer2View.setVisibility(View.VISIBLE);
                layer3View.setVisibility(View.VISIBLE);
                Bitmap bitmapBg = BitmapFactory.decodeFile(new StringBuilder().append(prefs.getString("GfxWallpaperDataPath", null)).append("/").append(wallpaperFolder).append("/").append("bg.png").toString());
                backgroundView.setImageBitmap(bitmapBg);
                Bitmap layer1 = BitmapFactory.decodeFile(new StringBuilder().append(prefs.getString("GfxWallpaperDataPath", null)).append("/").append(wallpaperFolder).append("/").append("layer_1.png").toString());
                layer1View.setImageBitmap(layer1);
                Bitmap layer2 = BitmapFactory.decodeFile(new StringBuilder().append(prefs.getString("GfxWallpaperDataPath", null)).append("/").append(wallpaperFolder).append("/").append("layer_2.png").toString());
                layer2View.setImageBitmap(layer2);
                Bitmap layer3 = BitmapFactory.decodeFile(new StringBuilder().append(prefs.getString("GfxWallpaperDataPath", null)).append("/").append(wallpaperFolder).append("/").append("layer_3.png").toString());
                layer3View.setImageBitmap(layer3);
            }


            (findViewById(2131428298)).setOnClickListener(liveWallpaperClickListener);
            // Both action listeners are attached only after the images load, so any exception
            // above leaves them unset.
            findViewById(2131428290).setOnClickListener(customizeClickListener);
            return;
        }
        catch (Exception e)
        {
            // Failures are swallowed, and the screen stays open showing whatever images were set
            // before the exception.
            getApplicationContext();
        }
    }
}
