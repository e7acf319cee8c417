package jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.camera;

import java.util.ArrayList;

/**
 * The camera screen: receives the images a capture produced.
 */
public interface CameraListener {
    void onImagesCaptured(ArrayList<?> images);
}
