/*
 * Loads the crop file of a CropBackgroundTask as a Bitmap with Glide, tied to the task's activity,
 * and passes the decoded bitmap to that activity's setBackgroundBitmap when it is ready.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class DiyBitmapLoader implements Runnable {
    public final AppDiyActivity.CropBackgroundTask task;

    public DiyBitmapLoader(AppDiyActivity.CropBackgroundTask cropBackgroundTask) {
        this.task = cropBackgroundTask;
    }

    @Override
    public final void run() {
        RequestBuilder<Bitmap> request = Glide.with(this.task.activity).asBitmap().load(this.task.cropFile);
        // SimpleTarget built without a size asks Glide for the image at its original size, and the
        // callback runs on the main thread, where the view can be updated.
        request.into(new SimpleTarget() {
            @Override
            public final void onResourceReady(Object obj, Transition transition) {
                Bitmap bitmap = (Bitmap) obj;
                DiyBitmapLoader.this.task.activity.setBackgroundBitmap(bitmap);
            }
        });
    }
}
