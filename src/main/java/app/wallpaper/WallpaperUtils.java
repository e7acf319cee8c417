package app.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;

/**
 * Wallpaper screens' shared helpers: the screen width the grids size their cells from, the
 * network check, file copy, content URIs through the "<package>.externalfiles" provider, and the
 * wallpaper URLs. Remote files, thumbnails and category icons all sit in the "PREMIUM/" folder
 * under the pref "mydata2" (mydownloadpath + "Wallpaper/"); local files under "WallaperDataPath".
 */
public final class WallpaperUtils {

    public static int screenWidth;

    /** Left-over status values some callers read and ignore. */
    public static int status;
    public static int errorCode;

    private WallpaperUtils() {
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    /** True when Wi-Fi or mobile data is connected (through the application context). */
    public static boolean isOnline() {
        Context context = MyKeyboardApplication.appContext;
        if (context == null) {
            return false;
        }
        return DeviceUtils.isNetworkAvailable(context);
    }

    public static void copyFile(File source, File destination) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(destination);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static Uri toContentUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".externalfiles", file);
    }

    public static Uri getVideoUri(Context context, File file) {
        return toContentUri(context, file);
    }

    /** The wallpaper file on the server. */
    public static String buildDownloadUrl(SharedPreferences prefs, String name) {
        return prefs.getString("mydata2", "") + "PREMIUM/" + name;
    }

    /** A thumbnail on the server (the thumbnails sit beside the files). */
    public static String buildImageUrl(SharedPreferences prefs, String name) {
        return buildDownloadUrl(prefs, name);
    }

    /** The full-size preview of a wallpaper that is not downloaded yet. */
    public static String getPreviewPath(SharedPreferences prefs, String name) {
        return buildDownloadUrl(prefs, name);
    }

    /** A category icon given as an image file name. */
    public static String resolveImageUrl(SharedPreferences prefs, String name) {
        return buildDownloadUrl(prefs, name);
    }

    /** A category icon given by any other name. */
    public static String resolveUrl(SharedPreferences prefs, String name) {
        return buildDownloadUrl(prefs, name);
    }

    /** The downloaded copy of a wallpaper. */
    public static String resolveLocalPath(SharedPreferences prefs, String name) {
        return prefs.getString("WallaperDataPath", "") + "/" + name;
    }
}
