/*
 * Shows one wallpaper full screen and offers three actions: save it, set it through the system
 * "attach data" chooser, or share it. onCreate reads the "SECTION" and "POSITION" extras and looks
 * the wallpaper up through AppWallPCategory. It then chooses a display path and loads that path
 * with Glide behind a loading overlay. onClick handles the three buttons. Saving starts
 * SaveWallpaperTask and raises isSaving, and onBackPressed checks that flag to block leaving while
 * a save runs. A path containing "http" counts as remote and may be neither saved nor shared.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp;

import app.callbacks.KindRouter;
import app.wallpaper.DeviceUtils;
import app.wallpaper.WallpaperUtils;
import app.wallpaper2.SaveWallpaperTask;
import androidx.appcompat.app.AppCompatActivity;
import prefs.PrefsHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import java.io.File;
import android.view.WindowManager;

public class AppWallPPreviewImageActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageButton downloadButton;
    public ImageButton shareButton;
    public ImageButton setButton;

    public ImageView previewImage;


    /**
     * The wallpaper's stored text, either a local file path or a remote name. Download and share
     * reject it when it contains "http", and setting requires it to exist as a file.
     */
    public String filePath;
    /**
     * What Glide actually loads: either filePath itself or the preview path that
     * WallpaperUtils.getPreviewPath derives from it.
     */
    public String displayPath;

    public AppWallPCategory category;
    /**
     * Index into category.positions, whose value in turn indexes category.wallpapers.
     */
    public int position;


    public RelativeLayout loadingLayout;
    public RelativeLayout downloadLayout;

    public SharedPreferences prefs;
    /**
     * Raised just before a save task starts. Within this class it is cleared only in onCreate and
     * when starting the save throws.
     */
    public boolean isSaving = false;

    @Override
    public final void onBackPressed() {
        // While a save is in progress, back shows a toast instead of closing the screen.
        if (!this.isSaving) {
            super.onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), "Please Wait Wallpaper Saving...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        Uri uri;
        switch (v.getId()) {
            case R.id.btnDownload:
                try {
                    // Remote entries are refused here, so only local files reach the save task.
                    if (filePath.contains("http")) {
                        Toast.makeText(AppWallPPreviewImageActivity.this.getApplicationContext(), "This Wallpaper not allowed to download!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The destination is the "saveWallpapers" folder from prefs plus the last path
                    // segment of filePath. For example, folder "/sd/W" and filePath
                    // "/data/x/a.jpg" give "/sd/W/a.jpg".
                    File Destfile = new File(new StringBuilder(String.valueOf(prefs.getString("saveWallpapers", null))).append("/").append(filePath.substring(filePath.lastIndexOf("/") + 1)).toString());
                    // A file of the same name already in the folder counts as saved, so nothing is
                    // overwritten.
                    if (Destfile.exists()) {
                        Toast.makeText(AppWallPPreviewImageActivity.this.getApplicationContext(), "This Wallpaper already Saved!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The flag is set before the task starts so back is blocked at once. The
                        // task receives this activity wrapped in a KindRouter with 5, plus the
                        // prefs.
                        isSaving = true;
                        new SaveWallpaperTask(AppWallPPreviewImageActivity.this.getApplicationContext(), new KindRouter(AppWallPPreviewImageActivity.this, 5), prefs).execute(new String[]{filePath});
                    }
                    return;
                } catch (Exception e) {
                    // If anything above throws, the flag drops again so back is not blocked
                    // forever.
                    isSaving = false;
                    getApplicationContext();
                    int i = WallpaperUtils.errorCode;
                    return;
                }
            case R.id.tv_set_wall:
                // Setting needs a real local file, and a remote name fails this check.
                if (!new File(filePath).exists()) {
                    Toast.makeText(AppWallPPreviewImageActivity.this.getApplicationContext(), "This Wallpaper not Exist!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Context applicationContext = AppWallPPreviewImageActivity.this.getApplicationContext();
                this.getPackageName();
                // The file is turned into a content URI so that the app chosen below can open it
                // under the read grant added to the intent.
                uri = WallpaperUtils.toContentUri(applicationContext, new File(AppWallPPreviewImageActivity.this.filePath));
                try {
                    // ATTACH_DATA with an image type lets the user pick which installed app uses
                    // the image, through a chooser titled with the set_wallpaper string. The
                    // result returns under request code 38.
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(Intent.createChooser(intent, AppWallPPreviewImageActivity.this.getString(R.string.set_wallpaper)), 38);
                    return;
                } catch (Exception e2) {
                    getApplicationContext();
                    int i2 = WallpaperUtils.errorCode;
                    return;
                }
            case R.id.tvshare_wall:
                try {
                    if (filePath.contains("http")) {
                        Toast.makeText(AppWallPPreviewImageActivity.this.getApplicationContext(), "This Wallpaper not allowed to share!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The share text is the lbl_share_msg string, a blank line, then the app's
                    // store page address built from this package name.
                    String adData = getResources().getString(R.string.lbl_share_msg) + "\n \n  " + "https://play.google.com/store/apps/details?id=" + getPackageName();
                    Context applicationContext2 = AppWallPPreviewImageActivity.this.getApplicationContext();
                    this.getPackageName();
                    uri = WallpaperUtils.toContentUri(applicationContext2, new File(AppWallPPreviewImageActivity.this.filePath));
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.SEND");
                    intent2.putExtra("android.intent.extra.TEXT", adData);
                    // The image travels as the stream extra next to the text. The read grant lets
                    // the receiving app open the content URI.
                    intent2.putExtra("android.intent.extra.STREAM", uri);
                    intent2.setType("image/*");
                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent2, "Share images..."));
                    return;
                } catch (Exception e3) {
                    getApplicationContext();
                    int i3 = WallpaperUtils.errorCode;
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exactly on API 26 the orientation is left unspecified (-1). Every other version is
        // locked to portrait (1).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.app_activity_preview_wallimage);
        isSaving = false;

        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AppWallPPreviewImageActivity.this.onBackPressed();
            }
        });


        prefs = PrefsHelper.getPrefs(getApplicationContext());
        prefs.edit();
        // Runs before any path below is read from prefs, since the preview path and the save
        // folder both come from there.
        AppCommonMethods.initStoragePaths(getApplicationContext(), prefs);
        setButton = (ImageButton) findViewById(R.id.tv_set_wall);
        downloadButton = (ImageButton) findViewById(R.id.btnDownload);
        shareButton = (ImageButton) findViewById(R.id.tvshare_wall);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_preview);
        downloadLayout = (RelativeLayout) findViewById(R.id.layoutdwonload);
        loadingLayout.setVisibility(View.VISIBLE);
        setButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // "SECTION" picks the category, defaulting to 0. If getByIndex returns null, the activity
        // closes before any view is filled in.
        category = AppWallPCategory.getByIndex(getIntent().getIntExtra("SECTION", 0));
        if (category == null) {
            finish();
            return;
        }
        position = getIntent().getIntExtra("POSITION", 0);
        // The lookup goes through two levels. For example, POSITION 2 with positions [4, 7, 9]
        // reads wallpapers[9].text.
        filePath = category.wallpapers[category.positions.get(position).intValue()].text;
        previewImage = (ImageView) findViewById(R.id.previewIcon);
        // A flagged entry shows its preview path and hides the download bar. Otherwise the stored
        // path is shown directly with the bar visible. If that file no longer exists, it falls
        // back to the preview path without the bar.
        if (category.wallpapers[category.positions.get(position).intValue()].enabled) {
            displayPath = WallpaperUtils.getPreviewPath(prefs, filePath);
            downloadLayout.setVisibility(View.GONE);
        } else {
            displayPath = filePath;
            downloadLayout.setVisibility(View.VISIBLE);
            if (!new File(displayPath).exists()) {
                displayPath = WallpaperUtils.getPreviewPath(prefs, filePath);
                downloadLayout.setVisibility(View.GONE);
            }
        }
        // Glide loads displayPath, whether a local path or a preview path, into previewImage.
        RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(this).load(displayPath);
        // Builds the shared fit-center options once.
        RequestOptions.fitCenterTransform();
        // A load failure shows a toast and hides the loading overlay. Success also hides
        // it.
        requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
            @Override
            public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failure also hides the overlay, so the spinner never stays up over a blank
                // image.
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Sorry Wallpaper not Load!", Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadingLayout.setVisibility(View.GONE);
                // Returning false in both callbacks lets Glide carry on with its normal handling,
                // so the drawable is still set into previewImage.
                return false;
            }
        }).into(previewImage);
    }
}
