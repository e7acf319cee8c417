/*
 * Finds and decodes theme images for the keyboard themes and gives subclasses shared helpers for
 * reading raw bytes and JSON from a theme. A ThemeSource resolves a relative file name against a
 * base path and hides where the files live; FileThemeSource reads them from the file system.
 * loadDrawable first tries the name as a color and otherwise looks for the file in density
 * folders, in the order set by DensityComparator. The file it finds is decoded by decodeDrawable,
 * which handles GIF files and ordinary images. Subclasses supply the list of themes, build a theme
 * from a description, and delete a theme.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Theme loader.
 */
public abstract class BaseThemeLoader {
    public final Context context;
    /**
     * Density buckets in dpi, sorted once in the constructor so that loadDrawableFromDensities
     * tries the screen's own density first, then the nearest higher ones, then the nearest lower
     * ones.
     */
    public final ArrayList densities;
    /**
     * Holds ThemeUpdateListener objects; ThemeManager adds itself to the installed-theme
     * provider's list so that it can reload all themes when that provider reports a change.
     */
    public final ArrayList listeners = new ArrayList<>();

    public BaseThemeLoader(MyKeyboardApplication application) {
        context = application.getApplicationContext();

        final ArrayList<Integer> densities = new ArrayList<>(Arrays.asList(120, 160, 240, 320, 480, 640));
        Collections.sort(densities, new DensityComparator(context));
        this.densities = densities;
    }

    /**
     * Maps a dpi value to the name of its resource folder; any value not in the six known buckets
     * falls back to "xhdpi".
     */
    public static String densityName(final int density) {
        if (density == 120) {
            return "ldpi";
        } else if (density == 160) {
            return "mdpi";
        } else if (density == 240) {
            return "hdpi";
        } else if (density == 320) {
            return "xhdpi";
        } else if (density == 480) {
            return "xxhdpi";
        } else if (density == 640) {
            return "xxxhdpi";
        }
        return "xhdpi";
    }

    /**
     * Opens its own stream for the file and copies it one byte at a time through a buffer. An
     * IOException from openStream is thrown to the caller. An IOException while reading is
     * printed, and the bytes read up to that point are returned.
     */
    public static byte[] readBytes(final ThemeSource themeSource, final String fileName) throws IOException {
        InputStream inputStream = themeSource.openStream(fileName);
        ByteArrayOutputStream output = null;
        try {
            inputStream = new BufferedInputStream(inputStream);
            output = new ByteArrayOutputStream();

            int b;
            while ((b = inputStream.read()) != -1) {
                output.write(b);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return output.toByteArray();
    }

    public abstract void deleteTheme(MyAppInstalledThemeDescription description);

    public abstract KeyboardThemeStyle createTheme(MyAppInstalledThemeDescription description);

    public abstract ArrayList createThemes();

    /**
     * Reads as many bytes as available() reports in a single read, decodes them as UTF-8 and
     * parses them. A missing stream or any read error gives null, while text that is not valid
     * JSON throws JSONException.
     */
    public static JSONObject readJson(ThemeSource source, String path) throws JSONException {
        String json = null;
        InputStream is = null;
        try {
            is = source.openStream(path);
            if (is != null) {
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (json != null) {
            return new JSONObject(json);
        }
        return null;
    }

    /**
     * A name that Color.parseColor accepts, such as "#FF0000", becomes a solid ColorDrawable. Any
     * other name is treated as an image file and searched for in the density folders.
     */
    public final Drawable loadDrawable(ThemeSource themeSource, String name) throws IOException {
        try {
            int c;
            c = Color.parseColor(name);
            return new ColorDrawable(c);
        } catch (IllegalArgumentException ignored) {
        }
        return loadDrawableFromDensities(themeSource, name);
    }

    /**
     * Tries "<bucket>/<name>" for each density in sorted order and decodes the first file that
     * exists. For example, on a 320 dpi screen it looks in xhdpi first, then xxhdpi. If no folder
     * has the file, it throws a RuntimeException with the file's URI. A file that exists but fails
     * to decode gives null, because decodeDrawable returns null on failure.
     */
    public final Drawable loadDrawableFromDensities(ThemeSource themeSource, String name) {
        Integer density;
        for (Iterator iterator = densities.iterator(); iterator.hasNext(); ) {
            density = (Integer) iterator.next();
            try {
                if (themeSource.exists2((new File(densityName(density), name)).getPath())) {
                    return decodeDrawable(themeSource, (new File(densityName(density), name)).getPath(), density);
                }
            } catch (IOException ignored) {
            }
        }
        throw new RuntimeException("Missing " + themeSource.getUri(name));
    }

    /**
     * Decodes the file straight from the source's base path, without a density folder, and treats
     * it as 320 dpi (xhdpi).
     */
    public final Drawable loadFallbackDrawable(FileThemeSource source, String name) {
        try {
            return decodeDrawable(source, name, 320);
        } catch (IOException e) {
            throw new RuntimeException("Missing " + source.getUri(name));
        }
    }

    /**
     * The density stored in the TypedValue tells Android which dpi the bitmap was made for, so it
     * is scaled to the screen. Any failure, including a missing stream, makes this method return
     * null instead of throwing.
     */
    public final Drawable decodeDrawable(ThemeSource themeSource, String fileName, int density) throws IOException {
        try {
            Drawable maybeDrawable = null;
            InputStream is = themeSource.openStream(fileName);
            if (is == null) {
                throw new IOException();
            }
            try {
                TypedValue value = new TypedValue();
                value.density = density;
                // GIF files are read again as a whole byte array through readBytes, because
                // GifDrawable is built from bytes here. The first stream is only closed in this
                // branch.
                if (fileName.toLowerCase().contains(".gif")) {
                    GifDrawable gifDrawable = null;
                    byte[] bytes = readBytes(themeSource, fileName);
                    gifDrawable = new GifDrawable(bytes);
                    is.close();
                    return gifDrawable;
                } else {
                    maybeDrawable = Drawable.createFromResourceStream(context.getResources(), value, is, null);
                    is.close();
                }
                return maybeDrawable;
            } catch (Throwable e) {
                throw e;
            } finally {
                is.close();
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Reads theme files relative to a base path. Subclasses decide how a name is checked, opened
     * and turned into a URI.
     */
    public abstract static class ThemeSource {
        public final String path;

        public ThemeSource(String basePath) {
            path = basePath;
        }

        public abstract boolean exists2(String fileName);

        public final String getBasePath() {
            return path;
        }

        public abstract InputStream openStream(String name) throws IOException;

        public abstract Uri getUri(String fileName);
    }

    /**
     * Orders densities so that the screen's own density comes first, then higher densities from
     * nearest to farthest, then lower densities from nearest to farthest. For example, on a 420
     * dpi screen the differences are 480:+60, 640:+220, 320:-100, 240:-180, 160:-260 and 120:-300.
     * That gives the order 480, 640, 320, 240, 160, 120.
     */
    public static final class DensityComparator implements Comparator {
        public final int screenDensity;

        public DensityComparator(Context context) {
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenDensity = metrics.densityDpi;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            if (o1.equals(o2)) {
                return 0;
            }

            final int densityThis = (Integer) o1;
            final int densityThat = (Integer) o2;

            // Calculate diff with current screen density
            final int diffThis = densityThis - screenDensity;
            final int diffThat = densityThat - screenDensity;

            // Screen density first, then higher densities from the nearest, then lower ones from the nearest
            return diffThis == 0 || (diffThat != 0 && (Math.signum(diffThis) == Math.signum(diffThat) ?
                    (Math.abs(diffThis) < Math.abs(diffThat)) : diffThis > diffThat)) ? -1 : 1;

        }
    }

    public static final class FileThemeSource extends ThemeSource {
        public FileThemeSource(String basePath) {
            super(basePath);
        }

        @Override
        public final boolean exists2(String fileName) {
            return new File(getBasePath(), fileName).exists();
        }

        @Override
        public final InputStream openStream(String name) throws IOException {
            return new FileInputStream(new File(getBasePath(), name));
        }

        @Override
        public final Uri getUri(String fileName) {
            final Uri uri = Uri.parse("file://");
            return uri.buildUpon().appendEncodedPath(getBasePath()).appendEncodedPath(fileName).build();
        }

        /**
         * The int argument is not used; the result is the same as with the one-argument
         * constructor.
         */
        public FileThemeSource(String basePath, int ignored) {
            super(basePath);
        }
    }

    public interface ThemeUpdateListener {
        void onThemeUpdated();
    }
}
