/*
 * Crops and hands off the result to be saved. On whatever thread runs it, it flags the view as
 * cropping, optionally swaps the view's source URI and extracts the cropped bitmap. Through the
 * view's handler it then picks a destination: either AppCropActivity's source file, or a new
 * timestamped JPG under OnlineDataPaths.getMainPath(), whose path is also stored in preferences. A
 * CropSaveTask writes the bitmap on the view's executor and reports to the fragment's
 * saveCallback. AppCropActivity.onCreate must already have set prefsEditor, or the timestamped
 * branch fails on a null editor.
 */
package jack.martin.mykeyboard.myphotokeyboard.cropview;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import text.PathJoiner;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import static jack.martin.mykeyboard.myphotokeyboard.cropview.AppCropImageView.debugLog;

public final class CropSaveRunnable implements Runnable {
    public final AppCropImageView cropView;
    public final Uri uri;
    public final CropFragment.SaveCallback callback;

    public CropSaveRunnable(AppCropImageView cropView, Uri uri, CropFragment.SaveCallback callback) {
        this.cropView = cropView;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AppCropImageView cropView = this.cropView;
        try {
            // Set before any work so other code can tell a crop is under way; finally clears it.
            cropView.isCropping.set(true);
            Uri uri = this.uri;
            // A null uri keeps the view's current source instead of clearing it.
            if (uri != null) {
                cropView.sourceUri = uri;
            }

            // Cropping runs on this thread, and only saving is deferred to the handler and
            // executor.
            Bitmap bitmap = AppCropImageView.getCroppedBitmap(cropView);
            // Any exception thrown inside this posted runnable happens later on the handler's
            // thread, so the catch below never sees it.
            cropView.handler.post(new Runnable() {
                public final void run() {
                    CropSaveRunnable cropSaveRunnable = CropSaveRunnable.this;
                    CropFragment.SaveCallback saveCallback = cropSaveRunnable.callback;
                    // When there is no callback, the cropped bitmap is dropped and only the redraw
                    // check below runs.
                    if (saveCallback != null) {
                        CropFragment cropFragment = saveCallback.outer;

                        AppCropImageView cropView = cropFragment.cropView;

                        Uri cropPath;
                        // An explicit source file from the activity wins, and it skips both
                        // timestamp naming and the preference updates.
                        if (AppCropActivity.sourceFilePath != null) {
                            cropPath = Uri.fromFile(new File(AppCropActivity.sourceFilePath));
                        } else {
                            cropFragment.getContext();
                            // The yyMMddHHmmss stamp has one-second resolution, so two saves in
                            // the same second produce the same path.
                            String simpleDateFormat = "_" + (new SimpleDateFormat("yyMMddHHmmss")).format(Calendar.getInstance().getTime());

                            String relativePath = "DIYBackground/Image" + simpleDateFormat + ".jpg";

                            // The main path and relative path are concatenated with no separator
                            // added between them.
                            String mainPath = OnlineDataPaths.getMainPath();
                            String pathname = mainPath + relativePath;



                            long mills = System.currentTimeMillis();
                            String displayName = PathJoiner.join("Image", simpleDateFormat);
                            String fileName = "Image" + simpleDateFormat + ".jpg";

                            // Both keys get the same path and are committed synchronously, before
                            // the bitmap has been written.
                            AppCropActivity.prefsEditor.putString("crop_path", pathname);
                            AppCropActivity.prefsEditor.putString("bg_bitmap_tmp", pathname);
                            AppCropActivity.prefsEditor.commit();
                            // The custom background is flagged as set as soon as the path is
                            // chosen, not after the file exists.
                            KeyboardBackgroundUtils.customBackgroundSet = true;


                            File file = new File(pathname);
                            ContentValues cv = new ContentValues();
                            cv.put(MediaStore.MediaColumns.TITLE, displayName);
                            cv.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);

                            String msg = "getMimeType CompressFormat = " + cropFragment.compressFormat;
                            if (debugLog) {
                                Log.i("SimpleCropView", msg);
                            }

                            switch (cropFragment.compressFormat) {
                                case JPEG:
                                    cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                    break;
                                default:
                                    cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                                    break;
                            }
                            // path
                            cv.put(MediaStore.Images.ImageColumns.DATA, pathname);
                            long dateSeconds = mills / 1000;
                            cv.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateSeconds);
                            cv.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateSeconds);
                            if (file.exists()) {
                                cv.put(MediaStore.MediaColumns.SIZE, file.length());
                            }
                            File file11 = new File(pathname);
                            cropPath = Uri.fromFile(file11);
                        }

                        // When the fragment has no format, the view keeps whichever compress
                        // format it already had.
                        Bitmap.CompressFormat compressFormat = cropFragment.compressFormat;
                        if (compressFormat != null) {
                            cropView.setCompressFormat(compressFormat);
                        }

                        // Writing goes to the executor with the fragment's own saveCallback, so
                        // file I/O stays off the handler thread.
                        CropSaveTask cropSaveTask = new CropSaveTask(cropView, bitmap, cropPath, cropFragment.saveCallback);
                        cropView.executor.submit(cropSaveTask);
                    }

                    AppCropImageView cropView = cropSaveRunnable.cropView;
                    // This runs whether or not a save was scheduled, refreshing the view only when
                    // shouldRedraw is set.
                    if (cropView.shouldRedraw) {
                        cropView.invalidate();
                    }
                }
            });
        } catch (Exception ex) {
            // A failure while cropping or posting goes to this runnable's callback through
            // notifyError.
            AppCropImageView.notifyError(cropView, this.callback, ex);
        } finally {
            // This clears the flag right after posting, while the save task may still be running.
            cropView.isCropping.set(false);
        }
    }
}
