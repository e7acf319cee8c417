/*
 * Decodes an image file in the background and saves it as a full-quality JPEG. On Android 10 and
 * later it goes through MediaStore into DCIM/Wallpapers, and on older versions into the directory
 * stored under the "saveWallpapers" preference. onPostExecute clears the preview activity's
 * isSaving flag and shows a success or failure toast.
 */
package app.wallpaper2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import app.callbacks.KindRouter;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallPPreviewImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class SaveWallpaperTask extends AsyncTask {
    public final KindRouter callback;

    public final Context context;

    /**
     * This field is static, so each new task replaces the preferences seen by every instance.
     */
    public static SharedPreferences prefs;

    public SaveWallpaperTask(Context context,
                      KindRouter callback,
                      SharedPreferences prefs) {
        this.context = context;
        this.callback = callback;

        SaveWallpaperTask.prefs = prefs;
    }

    public final boolean saveBitmap(Bitmap bitmap, String name) throws IOException {
        OutputStream out;

        // Drops the extension, so "sunset.png" becomes "sunset"; a name without a dot makes
        // lastIndexOf return -1 and substring throw StringIndexOutOfBoundsException.
        name = name.substring(0, name.lastIndexOf("."));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();

            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Wallpapers");
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            out = resolver.openOutputStream(imageUri);
        } else {
            // The preference must hold a path, because new File(null) throws NullPointerException.
            String installPath = prefs.getString("saveWallpapers", null);
            String path = new File(installPath).getAbsolutePath();
            File dir = new File(path);

            if (!dir.exists()) {
                // mkdir creates only the last level, so the parent directory must already exist.
                dir.mkdir();
            }

            File file = new File(path, name + ".jpg");
            out = new FileOutputStream(file);
        }
        // Quality 100 is the highest JPEG quality; compress returns false if the bitmap could not
        // be written.
        boolean savedSuccessfully = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();

        return savedSuccessfully;
    }

    @Override
    public final Object doInBackground(Object[] input) {
        String path = ((String[]) input)[0];
        // decodeFile returns null for a missing or undecodable file, which is reported as a failed
        // save.
        Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        Boolean result;

        if (bitmap == null) {
            return false;
        }

        try {
            result = saveBitmap(bitmap, new File(path).getName());
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        Integer percent = ((Integer[]) values)[0];
        callback.getClass();
    }

    @Override
    public final void onPostExecute(Object input) {
        ((AppWallPPreviewImageActivity) callback.target).isSaving = false;
        // Boolean.TRUE.equals treats any result that is not true, including null, as a failure;
        // both casts require callback.target to be an AppWallPPreviewImageActivity.
        Toast.makeText(((AppWallPPreviewImageActivity) this.callback.target).getApplicationContext(), Boolean.TRUE.equals(input) ? "Wallpaper Saved Successfully!" : "Failed to save wallpaper", Toast.LENGTH_SHORT).show();
    }
}
