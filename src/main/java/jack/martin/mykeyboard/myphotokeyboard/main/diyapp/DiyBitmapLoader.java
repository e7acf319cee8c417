package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import android.graphics.Bitmap;

import com.bumptech.glide.i_2;
import com.bumptech.glide.request.target.f_2;

/**
 * Loads the cropped image file with Glide and sets it as the activity's background when it
 * arrives.
 */
public final class DiyBitmapLoader implements Runnable {
    public final AppDiyActivity.CropBackgroundTask task;

    public DiyBitmapLoader(AppDiyActivity.CropBackgroundTask cropBackgroundTask) {
        this.task = cropBackgroundTask;
    }

    @Override
    public final void run() {
        i_2<Bitmap> request = com.bumptech.glide.b_2.f(this.task.activity).b().G(this.task.cropFile);
        // The anonymous target does the same as DiyBitmapTarget: it casts the result to Bitmap and
        // passes it to setBackgroundBitmap.
        request.E(new f_2() {
            @Override
            public final void onResourceReady(Object obj, a2.c_2 transition) {
                Bitmap bitmap = (Bitmap) obj;
                DiyBitmapLoader.this.task.activity.setBackgroundBitmap(bitmap);
            }
        }, null, request, c2.e_2.a);
    }
}
