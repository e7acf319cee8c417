package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.f_2;

/**
 * A Glide target that hands the loaded image to the activity as its background.
 */
public final class DiyBitmapTarget extends f_2 {
    public final AppDiyActivity.CropBackgroundTask task;

    public DiyBitmapTarget(AppDiyActivity.CropBackgroundTask cropBackgroundTask) {
        this.task = cropBackgroundTask;
    }

    @Override
    public final void onResourceReady(Object obj, a2.c_2 transition) {
        // The cast assumes the request was made for a Bitmap.
        this.task.activity.setBackgroundBitmap((Bitmap) obj);
    }
}
