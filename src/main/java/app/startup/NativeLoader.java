package app.startup;

import android.content.Context;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;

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
        // ReLinker logs "Beginning load of %s..." itself, to its logger when one is set.
        ReLinker.loadLibrary(context, name, "1.0");
    }
}
