package jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.camera;

import android.app.Activity;

/**
 * A camera capture helper bound to the activity that receives its images.
 */
public class CameraModule {
    public Activity activity;
}
