package app.wallpaper;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallpaperActivity;

/**
 * Second tab button of the wallpaper screen: picks a video from the gallery (request 422, which
 * the screen sets as the live video wallpaper).
 */
public final class SecondClickListener implements View.OnClickListener {

    public final AppWallpaperActivity activity;

    public SecondClickListener(AppWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        this.activity.startActivityForResult(intent, 422);
    }
}
