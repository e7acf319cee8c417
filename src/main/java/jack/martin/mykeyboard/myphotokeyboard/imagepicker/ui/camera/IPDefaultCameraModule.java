/*
 * Makes a camera intent that writes into a fresh timestamped JPEG and remembers that file's path
 * in imagePath. After the capture, getImage turns the file into a one-item EntryItem list.
 * getCameraIntent must run first, because getImage reads the path it stored.
 */
package jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.camera;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import report.EntryItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Captures through the system camera into a new file under the app's external Pictures folder
 * (shared through the "<package>.externalfiles" FileProvider), then reports that file as one
 * picker image.
 */
public class IPDefaultCameraModule extends CameraModule {
    public String imagePath;

    /**
     * Returns null when the file cannot be made.
     */
    public Intent getCameraIntent(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        dir.mkdirs();
        // Names are unique only to the second, so two captures within the same second target the
        // same file.
        File file = new File(dir, "Camera_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        imagePath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".externalfiles", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write to and read from the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public void getImage(Context context, ImageResultListener listener) {
        ArrayList<EntryItem> images = new ArrayList<>();
        // A missing or zero-length file, as when the camera returned without writing, yields an
        // empty list.
        if (imagePath != null && new File(imagePath).length() > 0) {
            File file = new File(imagePath);
            images.add(new EntryItem(file.getName(), imagePath, file.lastModified()));
            // Asks the media scanner to index the new photo so it appears in the media store; the
            // scan runs asynchronously.
            MediaScannerConnection.scanFile(context, new String[]{imagePath}, null, null);
        }
        listener.onImagesSelected(images);
    }
}
