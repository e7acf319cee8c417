package jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.camera;

import java.util.ArrayList;

/**
 * Told when the camera module has turned a capture into picker images.
 */
public interface ImageResultListener {
    void onImagesSelected(ArrayList<?> images);
}
