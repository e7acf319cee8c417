/*
 * A single test announces three theme packages to the theme content provider. For each one, it
 * checks that MyApkThemeInstaller's job is pending. It then runs the installer's onHandleWork on
 * its own thread, with the extras of the last broadcast. Only the package named after the app plus
 * ".theme.mountain" must produce the unpacked theme folder "1000". That folder then holds
 * resources.json, and the theme applied afterwards has id 1000 and that path. themeApp builds each
 * fake theme app's Resources from the bundled mountain theme.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import run.Online;

/** A theme package announced to the theme provider is installed only when it is of this app's family. */
@RunWith(RobolectricTestRunner.class)
public class MyApkThemeInstallerTest {
    @Test
    public void installsAnAnnouncedThemePackageOfTheAppsFamilyOnly() throws Exception {
        Application app = Online.prepare();
        ((MyKeyboardApplication) app).initThemeLibraries();
        // The folder is named "1000" because that is the id the fake resources return for
        // my_theme_id.
        File unpacked = new File(OnlineDataPaths.getThemePath(), "1000");
        String family = app.getPackageName() + ".theme.mountain";
        // The family package comes last, so the folder is missing after the first two rounds and
        // present after the third. That order is what lets one assertion per round hold.
        for (String pkg : new String[]{"com.example.x", "org.other.theme", family}) {
            // The theme app is installed: its string my_theme_id and its asset MyTheme.zip (the bundled mountain theme).
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            // Registering the resources in ShadowPackageManager's static map makes the package
            // manager hand them out for this package.
            ShadowPackageManager.resources.put(pkg, themeApp(app, pkg));
            ContentValues values = new ContentValues();
            values.put("PackageName", pkg);
            // Inserting a row with the package name into the theme provider is the announcement
            // that enqueues the installer's work.
            app.getContentResolver().insert(Uri.parse("content://jack.martin.mykeyboard.myphotokeyboard.themeprovider"), values);
            run(200);
            assertEquals(MyApkThemeInstaller.class.getName(), app.getSystemService(JobScheduler.class).getPendingJob(MyApkThemeInstaller.jobId).getService().getClassName());
            // The phone's job scheduler runs the enqueued work: the announced extras, on the installer's worker thread.
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // The job scheduler does not run the work here, so the extras of the last broadcast
            // are copied into an intent for the installer.
            Intent work = new Intent(app, MyApkThemeInstaller.class).putExtras(sent.get(sent.size() - 1));
            MyApkThemeInstaller installer = Robolectric.buildService(MyApkThemeInstaller.class).create().get();
            // onHandleWork runs on a separate thread, joined for at most ten seconds, and the
            // looper is then run so that results posted to the main thread arrive.
            Thread worker = new Thread(() -> installer.onHandleWork(work));
            worker.start();
            worker.join(10000);
            run(200);
            // The package name is the failure message. The folder must exist exactly when this
            // package is the family one.
            assertEquals(pkg, pkg.equals(family), unpacked.isDirectory());
        }
        assertTrue(new File(unpacked, "resources.json").isFile());
        AppInstalledThemeDescription selected = (AppInstalledThemeDescription) ThemeManager.getInstance().getAppliedTheme2();
        assertEquals(1000, selected.id);
        assertEquals(unpacked.getPath(), new File(selected.path).getPath());
    }

    /** The resources of an installed theme app: a package file with assets/MyTheme.zip, and its my_theme_id. */
    private static Resources themeApp(Application app, String pkg) throws Exception {
        // The fake package file is a zip holding assets/MyTheme.zip. That inner zip is written
        // straight into the outer entry through a second ZipOutputStream.
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/MyTheme.zip"));
            ZipOutputStream theme = new ZipOutputStream(out);
            try (ZipInputStream in = new ZipInputStream(app.getAssets().open("default_theme_zip/mountain_1000.zip"))) {
                for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                    // Each entry name of the bundled zip is expected to start with
                    // "mountain_1000/". Stripping that prefix leaves the folder entry itself with
                    // an empty name, which is skipped.
                    String name = entry.getName().substring("mountain_1000/".length());
                    if (!name.isEmpty()) {
                        theme.putNextEntry(new ZipEntry(name));
                        in.transferTo(theme);
                    }
                }
            }
            // finish completes the inner zip without closing the outer stream, which the try block
            // closes afterwards.
            theme.finish();
        }
        // A bare AssetManager is built by reflection and given the fake package file, so
        // assets/MyTheme.zip can be opened from it.
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        assets.addAssetPath(apk.getPath());
        return new Resources(assets, app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String inPackage) {
                // Only the lookup of my_theme_id in this package yields a nonzero id; any other
                // lookup returns zero.
                return name.equals("my_theme_id") && inPackage.equals(pkg) ? 0x7f130001 : 0;
            }

            @Override
            public String getString(int id) {
                // Every string lookup returns "1000", the theme id the installer reads.
                return "1000";
            }
        };
    }
}
