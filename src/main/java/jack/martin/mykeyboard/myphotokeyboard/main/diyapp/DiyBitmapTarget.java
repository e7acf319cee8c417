/*
 * Glide target that takes a loaded resource, casts it to Bitmap and hands it to
 * setBackgroundBitmap on the CropBackgroundTask's activity.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class DiyBitmapTarget extends SimpleTarget {
    public final AppDiyActivity.CropBackgroundTask task;

    public DiyBitmapTarget(AppDiyActivity.CropBackgroundTask cropBackgroundTask) {
        this.task = cropBackgroundTask;
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        // Any request feeding this target has to decode to a Bitmap, because the cast here has no
        // check.
        this.task.activity.setBackgroundBitmap((Bitmap) obj);
    }
}
