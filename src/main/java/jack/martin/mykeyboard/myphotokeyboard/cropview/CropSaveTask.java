/*
 * Runs on the crop view's executor and compresses a given bitmap to the output Uri. A file Uri is
 * written through a FileOutputStream and any other Uri through the ContentResolver. Success or
 * failure is then posted to the main thread.
 */
package jack.martin.mykeyboard.myphotokeyboard.cropview;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Writes the cropped bitmap to the output Uri in the view's compress format, then reports on the
 * view's handler. A file Uri gets its parent folders created first.
 */
public final class CropSaveTask implements Runnable {
    public final AppCropImageView cropView;
    public final Bitmap bitmap;
    public final Uri uri;
    public final AppCropImageView.SaveListener callback;

    public CropSaveTask(AppCropImageView cropView, Bitmap bitmap, Uri uri, AppCropImageView.SaveListener callback) {
        this.cropView = cropView;
        this.bitmap = bitmap;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Set before any I/O so that the view ignores touches while writing; the finally block
            // clears it on success and failure alike.
            cropView.isCropping.set(true);
            OutputStream out;
            if ("file".equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                if (file.getParentFile() != null) {
                    // The mkdirs result is not checked; if the folder is still missing, the
                    // FileOutputStream constructor throws into the catch below.
                    file.getParentFile().mkdirs();
                }
                out = new FileOutputStream(file);
            } else {
                out = cropView.getContext().getContentResolver().openOutputStream(uri);
            }
            try {
                bitmap.compress(cropView.compressFormat, cropView.compressQuality, out);
            } finally {
                // Closed even when compress throws, so the stream is released before the error is
                // reported.
                out.close();
            }
            if (callback != null) {
                cropView.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(uri);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, such as a bad Uri or an I/O error, goes to notifyError, which posts
            // onError on the main thread.
            AppCropImageView.notifyError(cropView, callback, e);
        } finally {
            cropView.isCropping.set(false);
        }
    }
}
