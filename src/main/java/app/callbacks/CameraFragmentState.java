/*
 * Extends MultiCallback with the camera module, loader and handler that ImageLoader and the posted
 * runnables read; the int goes to the superclass.
 */
package app.callbacks;

import android.os.Handler;

import adapters.MultiCallback;

import jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.camera.IPDefaultCameraModule;

public final class CameraFragmentState extends MultiCallback {
    public IPDefaultCameraModule cameraModule;
    public ImageLoader loader;
    public Handler handler;

    public CameraFragmentState(int emptyMessage) {
        super(emptyMessage);
    }
}
