package jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.camera;

import java.util.ArrayList;

/**
 * Told when a list of picker items (images or folders) is ready.
 */
public interface CameraActionListener {
    void onItemsLoaded(ArrayList<?> list);
}
