package app.startup;

import android.content.Context;
import android.util.Log;

import app.nativelib.LibraryLoader;

public final class NativeLoader {

    /**
     * Logs the package name and paths, then loads the fixed-name native library with version
     * "1.0".
     */
    public static void load(Context context) {

        Log.w("msg", "loadNativeLibrary " + context.getPackageName());
        Log.w("msg", "loadNativeLibrary " + context.getPackageCodePath());
        Log.w("msg", "loadNativeLibrary " + context.getPackageResourcePath());

        String name = "examplekeyboardime";
        Log.w("msg", "loadNativeLibrary " + name);
        LibraryLoader loader = new LibraryLoader();
        LibraryLoader.log("Beginning load of %s...", name);
        loader.loadLibrary(context, name, "1.0");
    }
}
