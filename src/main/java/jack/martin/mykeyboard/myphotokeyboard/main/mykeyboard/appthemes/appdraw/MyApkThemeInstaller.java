/*
 * Installs a theme from another package in the background. onHandleWork takes the package name
 * from the intent and checks it against allowed prefixes. It then reads that package's
 * "my_theme_id" string resource as the theme id and copies the package's "MyTheme.zip" asset to
 * the cache as "<id>.zip". The zip is extracted into the theme path under "<id>/" and the zip is
 * deleted. Finally ThemeManager is reloaded, the theme is selected on the main thread, and the
 * font and sound selections passed in the intent are downloaded if needed. The static appContext
 * is read on every job, and when it is null only "com.example" packages pass the check.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.download2.FileDownloadTask;
import kotlin.io.FilesKt;
import prefs.PrefsHelper;
import app.ui.adapter.ThemeSelection;

public class MyApkThemeInstaller extends JobIntentService {
    /** Job id under which the theme installs are enqueued. */
    public static final int jobId = 1000;
    /**
     * Read by onHandleWork for the package check. It is never assigned here, so it must be set
     * elsewhere before jobs run.
     */
    public static Context appContext;

    /**
     * Null is ignored and an IOException from close is swallowed, so cleanup paths can call this
     * on any stream without their own try blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException unused) {
        }
    }

    /**
     * Joins the two strings with no separator, so the base must already end in one. Example:
     * "/t/42/" and "fonts/" give "/t/42/fonts/". A false return from mkdirs is ignored.
     */
    public static void ensureDirectory(String str, String str2) {
        File file = new File(str + str2);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * Writes the cache file "<i>.zip", first deleting any file left from an earlier run. The asset
     * name is fixed, so i only sets the file name, which onHandleWork later splits at the dot to
     * name the extraction directory.
     */
    public final File copyThemeZipFromAssets(Resources resources, int i) throws Exception {
        File cacheDir = getCacheDir();
        File file = new File(cacheDir, i + ".zip");
        if (file.exists()) {
            FilesKt.deleteRecursively(file);
        }
        InputStream inputStream = null;
        try {
            inputStream = resources.getAssets().open("MyTheme.zip");
            FileOutputStream fileOutputStream;
            try {
                fileOutputStream = new FileOutputStream(file);
            } catch (Throwable th) {
                closeQuietly(inputStream);
                throw th;
            }
            try {
                byte[] bArr = new byte[1024];
                while (true) {
                    // Copies in 1024-byte chunks until read returns -1, then closes both streams
                    // and returns the file. Every failure path closes whatever streams were opened
                    // and rethrows.
                    int read = inputStream.read(bArr);
                    if (read != -1) {
                        fileOutputStream.write(bArr, 0, read);
                    } else {
                        closeQuietly(inputStream);
                        closeQuietly(fileOutputStream);
                        return file;
                    }
                }
            } catch (Throwable th) {
                closeQuietly(inputStream);
                closeQuietly(fileOutputStream);
                throw th;
            }
        } catch (Exception th3) {
            closeQuietly(inputStream);
            throw th3;
        }
    }

    // Any exception while extracting stops the extraction, removes a target directory created
    // here and is rethrown.
    public final void unzip(String str, String str2) throws IOException {
        // Recorded before ensureDirectory creates the target, so a failed extraction deletes only
        // a directory that this call created.
        boolean existed = new File(str2).isDirectory();
        ensureDirectory(str2, "");
        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            fileInputStream = new FileInputStream(str);
            zipInputStream = new ZipInputStream(fileInputStream);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(zipInputStream);
            // The trailing separator stops a sibling directory from passing the prefix test: with
            // base "/t/42/", the path "/t/420/x" does not match. An entry "../x" resolves to
            // "/t/x" and is also skipped.
            String canonicalBase = new File(str2).getCanonicalPath() + File.separator;
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // The file this entry would be extracted to
                File zipFile = new File(str2, zipEntry.getName());
                // Entries resolving outside the target directory are skipped
                String canonicalPath = zipFile.getCanonicalPath();
                if (canonicalPath.startsWith(canonicalBase)) {
                    Log.v("ApkInstaller", "Unzipping " + zipEntry.getName());
                    if (!zipEntry.isDirectory()) {
                        // The parent directory is created if the zip has no entry for it.
                        zipFile.getParentFile().mkdirs();
                        FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
                        BufferedOutputStream bufferedOutputStream2 = null;
                        try {
                            bufferedOutputStream2 = new BufferedOutputStream(fileOutputStream);
                            byte[] bArr = new byte[1024];
                            while (true) {
                                // Reads go through the zip stream, which returns -1 at the end of
                                // the current entry, so each loop copies exactly one entry.
                                int read = bufferedInputStream.read(bArr);
                                if (read < 0) {
                                    break;
                                }
                                bufferedOutputStream2.write(bArr, 0, read);
                            }
                        } finally {
                            closeQuietly(bufferedOutputStream2);
                            closeQuietly(fileOutputStream);
                        }
                        zipInputStream.closeEntry();
                    } else {
                        // Directory entries are created through ensureDirectory, which relies on
                        // str2 ending in a separator; onHandleWork passes a path ending in "/".
                        ensureDirectory(str2, zipEntry.getName());
                    }
                }
            }
            closeQuietly(bufferedInputStream);
            closeQuietly(zipInputStream);
            closeQuietly(fileInputStream);
        } catch (Exception e) {
            closeQuietly(zipInputStream);
            closeQuietly(fileInputStream);
            if (!existed) {
                FilesKt.deleteRecursively(new File(str2));
            }
            throw e;
        } catch (Error e) {
            // An Error closes the streams and is rethrown without removing the target directory.
            closeQuietly(zipInputStream);
            closeQuietly(fileInputStream);
            throw e;
        }
    }

    /**
     * Blocks the calling thread until reloading finishes, which is why it runs on the job's worker
     * thread. The wait loop depends on the loader notifying on the installedThemes list once
     * loadState drops to -1 or below.
     */
    public static void resetThemeAndNotify(final int i, boolean z) {
        ThemeManager themeManager = ThemeManager.getInstance();
        if (!themeManager.hasThemes()) {
            themeManager.loadThemes();
        }
        ArrayList installedThemes = themeManager.installedThemes;
        synchronized (installedThemes) {
            Log.d("ApkInstaller", "will reset from " + Thread.currentThread());
            ThemeManager.getInstance().loadThemes();
            while (ThemeManager.getInstance().loadState > -1) {
                try {
                    Log.d("ApkInstaller", "waiting from " + Thread.currentThread());
                    // Each wake-up, including one after an interrupt that is swallowed, checks
                    // loadState again before returning.
                    installedThemes.wait();
                } catch (InterruptedException unused) {
                }
            }
        }
        if (z) {
            // selectTheme is posted to the main looper so that it runs on the UI thread after the
            // reload has finished.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    ThemeManager.getInstance().selectTheme(i);
                }
            });
        }
    }

    /**
     * With a context, a package passes when it starts with this app's package name or with any
     * stored "CurrPkg" or "InPkg1" to "InPkg4" prefix, each of which defaults to this app's
     * package name. Example: with package "a.b" and no stored prefixes, "a.b.theme1" passes and
     * "c.d" fails. Without a context, only a non-empty name starting with "com.example" passes.
     */
    public static boolean isAllowedPackage(Context context, String str) {
        boolean z = false;
        if (context == null) {
            if (!(TextUtils.isEmpty(str) || !str.startsWith("com.example"))) {
                z = true;
            }
            return z;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        if ((TextUtils.isEmpty(str) || !str.startsWith(context.getPackageName())) && !str.startsWith(sharedPreferences.getString("CurrPkg", context.getPackageName()))) {
            if (!str.startsWith(sharedPreferences.getString("InPkg1", context.getPackageName()))) {
                if (!str.startsWith(sharedPreferences.getString("InPkg2", context.getPackageName()))) {
                    if (str.startsWith(sharedPreferences.getString("InPkg3", context.getPackageName())) || str.startsWith(sharedPreferences.getString("InPkg4", context.getPackageName()))) {
                        z = true;
                    }
                    return z;
                }
            }
        }
        z = true;
        return z;
    }

    @Override
    public final void onHandleWork(Intent intent) {
        String stringExtra = intent.getStringExtra("package-name");
        ThemeSelection themeSelection = (ThemeSelection) intent.getParcelableExtra("selected-font");
        ThemeSelection themeSelection2 = (ThemeSelection) intent.getParcelableExtra("selected-sound");
        if (isAllowedPackage(appContext, stringExtra)) {
            try {
                Resources resourcesForApplication = getPackageManager().getResourcesForApplication(stringExtra);
                int identifier = resourcesForApplication.getIdentifier("my_theme_id", "string", stringExtra);
                if (identifier != 0) {
                    // A value that is not an integer throws NumberFormatException, which the catch
                    // below logs.
                    int parseInt = Integer.parseInt(resourcesForApplication.getString(identifier));
                    StringBuilder sb = new StringBuilder();
                    sb.append(OnlineDataPaths.getThemePath());
                    sb.append("/");
                    String str = sb.toString();
                    // Copying and extraction are skipped when "<themePath>/<id>" already exists,
                    // but the reload and selection below still run.
                    if (!new File(str + parseInt).exists()) {
                        File copyThemeZipFromAssets = copyThemeZipFromAssets(resourcesForApplication, parseInt);
                        // Example: id 42 gives cache file "42.zip", which is split to "42" and
                        // extracted into "<themePath>/42/".
                        unzip(copyThemeZipFromAssets.getAbsolutePath(), str + copyThemeZipFromAssets.getName().split("\\.")[0] + "/");
                        FilesKt.deleteRecursively(copyThemeZipFromAssets);
                    }
                    resetThemeAndNotify(parseInt, true);
                    if (themeSelection != null) {
                        FileDownloadTask.ensureDownloaded(this, themeSelection);
                    }
                    if (themeSelection2 != null) {
                        FileDownloadTask.ensureDownloaded(this, themeSelection2);
                        return;
                    }
                    return;
                }
                // Thrown when getIdentifier returns 0, meaning no such resource exists. Like every
                // other failure in this job, it is only logged below and the job ends without
                // retrying.
                throw new RuntimeException("Could not find resource my_theme_id in package " + stringExtra);
            } catch (Exception e) {
                Log.e("ApkInstaller", "Could not install theme " + stringExtra, e);
            }
        }
    }
}
