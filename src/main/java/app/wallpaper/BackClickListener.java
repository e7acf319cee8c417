package app.wallpaper;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallpaperActivity;

/**
 * First tab button of the wallpaper screen: picks an image from the gallery (request 421, which
 * the screen hands to the system "set wallpaper" chooser).
 */
public final class BackClickListener implements View.OnClickListener {

    public final AppWallpaperActivity activity;

    public BackClickListener(AppWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        this.activity.startActivityForResult(intent, 421);
    }
}
