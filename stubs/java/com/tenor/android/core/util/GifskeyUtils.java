// Small replacement for Tenor's Android core SDK (GifskeyUtils), written from the project's callers.
package com.tenor.android.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class GifskeyUtils {
    private GifskeyUtils() {
    }

    /** Whole dp converted to whole pixels for the context's screen density. */
    public static int dpToPx(Context context, int dp) {
        return AbstractUIUtils.dpToPx(context, dp);
    }

    /**
     * A new empty file with the given extension (".gif") in the folder "gifs" of the app's external
     * files (internal files when there is no external storage); null when it cannot be made.
     */
    public static File makeDirectoryAndCreateFile(Context context, String extension) {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), "gifs");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + extension);
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /** Copies source over target; false when it fails. */
    public static boolean copyFile(File source, File target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
