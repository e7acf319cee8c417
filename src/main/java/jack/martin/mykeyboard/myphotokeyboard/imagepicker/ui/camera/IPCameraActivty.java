/*
 * Runs a one-shot capture: onCreate asks IPDefaultCameraModule for a camera intent and starts it.
 * onActivityResult then hands the capture back to the module, which reports it through
 * onImagesCaptured. The target file path is the only state that must survive recreation, so it is
 * saved and restored through the instance state bundle.
 */
package jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.camera;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import jack.martin.mykeyboard.myphotokeyboard.R;

import java.util.ArrayList;

/**
 * Opens the system camera at once and returns the captured photo the way the image picker
 * returns a pick: RESULT_OK with the list "ImagePickerImages". Cancelling returns RESULT_CANCELED.
 */
public class IPCameraActivty extends AppCompatActivity implements CameraListener {
    public static final int REQUEST_CAPTURE = 2000;
    public final IPDefaultCameraModule cameraModule = new IPDefaultCameraModule();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraModule.activity = this;
        // On recreation the camera is already open, so only the file path is restored and the
        // result arrives later in onActivityResult; starting the camera again would launch a
        // second capture.
        if (savedInstanceState != null) {
            cameraModule.imagePath = savedInstanceState.getString("imagePath");
            return;
        }
        Intent intent = null;
        try {
            intent = cameraModule.getCameraIntent(this);
        } catch (Exception e) {
            Log.e("IPCameraActivty", "Could not prepare the camera intent", e);
            Toast.makeText(this, "Could not open the camera", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A null intent means no output folder was available; a null resolveActivity means no
        // installed app handles the capture.
        if (intent == null || intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.picker_no_camera, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", cameraModule.imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // Any result other than OK, including the user backing out of the camera, ends as
        // cancelled.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cameraModule.getImage(this, new ImageResultListener() {
            @Override
            public void onImagesSelected(ArrayList<?> images) {
                onImagesCaptured(images);
            }
        });
    }

    @Override
    public void onImagesCaptured(ArrayList<?> images) {
        // An empty list, from a missing or empty file, also ends as cancelled.
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("ImagePickerImages", (ArrayList) images);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
