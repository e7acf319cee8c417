/*
 * Prepares first-run data behind a status screen. Three AsyncTasks run one after another:
 * CopyThemeTask copies the bundled asset folders into the app's storage directories, UnzipDataTask
 * unpacks every archive now in the theme directory, and InitAppTask loads the themes. Each task
 * starts the next from its onPostExecute, so the steps never overlap even though all three use the
 * thread pool. A failed file copy or archive posts showCopyError, which reveals retryButton.
 * InitAppTask checks that button's visibility to decide whether to report success. Once shown, the
 * button routes the user by the current default input method.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.introapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.wallpaper.DeviceUtils;

import ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import prefs.PrefsHelper;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.FontPreferences;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import android.view.WindowManager;

public class AppCopyDataActivity extends AppCompatActivity {

    public static final int defaultIndex = 0;

    public TextView statusView;
    public TextView progressView;
    public Button retryButton;
    public LottieAnimationView animationView;
    /**
     * Called from a background thread, which is why errors reach the views through runOnUiThread.
     * A failure on one file reports the error and moves on to the next name, so later files are
     * still tried. An empty name array copies nothing.
     */
    public static void copyAssets(AppCopyDataActivity activity ,  String[] fileNames , String destDir , String assetDir) {
        AssetManager assets = activity.getAssets();
        for (String fileName : fileNames) {
            try {
                InputStream input = assets.open(assetDir + "/" + fileName);
                OutputStream fileOutputStream = new FileOutputStream(destDir + "/" + fileName);
                byte[] buffer = new byte[1024];
                while (true) {
                    // read returns -1 at the end of the asset; a 2500-byte file is written as
                    // 1024, 1024 and then 452 bytes.
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer , 0 , read);
                }
                input.close();
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception unused) {
                activity.runOnUiThread(activity::showCopyError);
            }
        }
    }

    /**
     * May run once for each failed file or archive; every call sets the same view state, so
     * repeats change nothing. Any exception from the views is ignored.
     */
    public final void showCopyError() {
        try {
            statusView.setText("Something Went to Wrong in Coping Data.");
            progressView.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            animationView.cancelAnimation();
        } catch (Exception e) {}
    }

    /**
     * Treats every plain file directly inside the theme directory as a zip and unpacks it into
     * that same directory, then deletes the archive in the finally block whether or not unpacking
     * succeeded. If the directory does not exist, listFiles returns null and the loop throws;
     * UnzipDataTask's catch handles that.
     */
    public final void extractZipFiles() throws ZipException , IOException {


        // Directories are skipped, so folders created by unpacking an earlier archive in this same
        // directory are not opened as zips.
        for (File file : new File(OnlineDataPaths.getThemePath()).listFiles()) {

            if (!file.isDirectory()) {
                File themeDir = new File(OnlineDataPaths.getThemePath());
                ZipInputStream zipInputStream = null;

                try {
                    zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
                    byte[] buffer = new byte[8192];

                    for(ZipEntry zipEntry = zipInputStream.getNextEntry(); zipEntry != null; zipEntry = zipInputStream.getNextEntry()) {
                        // An entry named "t1/bg.png" maps to themeDir/t1/bg.png.
                        File entryFile = new File(themeDir , zipEntry.getName());
                        // Entries resolving outside the theme directory are skipped
                        if (entryFile.getCanonicalPath().startsWith(themeDir.getAbsolutePath() + File.separator)) {
                            // A file entry needs its parent to exist: for "a/b/c.png" the folders
                            // a/b are created first, and a directory entry creates itself.
                            File targetDir = zipEntry.isDirectory() ? entryFile : entryFile.getParentFile();
                            if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
                                // This is caught below, so the rest of this archive's entries are
                                // abandoned while the remaining archives are still processed.
                                throw new FileNotFoundException("Failed to ensure directory: " + targetDir.getAbsolutePath());
                            }
                            if (!zipEntry.isDirectory()) {
                                FileOutputStream fileOutputStream = new FileOutputStream(entryFile);

                                int count;
                                // Each read stops with -1 at the end of the current entry, not the
                                // whole archive, so the buffer can be reused for the next entry.
                                while((count = zipInputStream.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer , 0 , count);
                                }

                                fileOutputStream.close();
                            }
                        }
                    }
                } catch (Exception e) {

                    // The error is shown, but the outer loop goes on to the next archive.
                    runOnUiThread(this::showCopyError);
                } finally {
                    file.delete();

                    try {
                        zipInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the display awake while copying and unpacking run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(1024 , 1024);
        try {
            setRequestedOrientation(1);
        } catch (Exception unused) {
        }

        DeviceUtils.applyFullScreen(this , getWindow());
        setContentView(R.layout.appcopy_data_activity);
        // Must come before the copy task starts, because the tasks read their directories through
        // the static OnlineDataPaths getters.
        new OnlineDataPaths(getApplicationContext());
        // All four views are bound before any task starts, because the error and success handlers
        // update them from the UI thread.
        statusView = (TextView) findViewById(R.id.appcopy_status_text);
        progressView = (TextView) findViewById(R.id.appcopy_progress_text);
        retryButton = (Button) findViewById(R.id.appcopy_retry_button);
        animationView = (LottieAnimationView) findViewById(R.id.appcopy_animation);
        PrefsHelper.getPrefs(getApplicationContext()).edit();
        Context applicationContext = getApplicationContext();
        new AdManager(applicationContext);
        getApplicationContext();
        // Starts the copy, unzip and init chain; the remaining tasks are launched from each task's
        // onPostExecute.
        new CopyThemeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR , new Void[0]);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppCopyDataActivity activity = AppCopyDataActivity.this;
                // The setting holds the active keyboard component, for example "com.example/.Ime".
                // It is null when unset, and in that case the user is sent to the splash screen.
                String string = Settings.Secure.getString(activity.getContentResolver() , "default_input_method");
                if (string == null || !string.contains(activity.getPackageName())) {
                    activity.startActivity(new Intent(activity , LauncherSplashActivity.class).putExtra("isComeFresh" , false));
                } else {
                    activity.startActivity(new Intent(activity , AppMainActivity.class));
                }
                activity.finish();
            }
        });
    }

    /**
     * First step of the chain: copies the three asset folders into their target directories,
     * creating each directory when it is missing.
     */
    public final class CopyThemeTask extends AsyncTask<Void , Void , Void> {
        public final AppCopyDataActivity activity = AppCopyDataActivity.this;
        /**
         * Reused for each of the three listings in turn, so after the task it holds only the font
         * names.
         */
        public String[] assetNames;

        @Override
        public final  Void doInBackground(Void... voids) {
            AppCopyDataActivity activity = AppCopyDataActivity.this;

            try {
                // The zips go into the theme directory, where UnzipDataTask later looks for
                // archives.
                assetNames = activity.getAssets().list("default_theme_zip");
                File file = new File(OnlineDataPaths.getThemePath());
                if (!file.exists()) {
                    file.mkdirs();
                }

                AppCopyDataActivity.copyAssets(activity , assetNames , OnlineDataPaths.getThemePath() , "default_theme_zip");
                assetNames = activity.getAssets().list("default_theme_json");
                File mainDir = new File(OnlineDataPaths.getMainPath());
                if (!mainDir.exists()) {
                    mainDir.mkdirs();
                }

                AppCopyDataActivity.copyAssets(activity , assetNames , OnlineDataPaths.getMainPath() , "default_theme_json");
                assetNames = activity.getAssets().list("TextStickerFonts");
                File fontDir = new File(OnlineDataPaths.getTextStickerFontPath());
                if (!fontDir.exists()) {
                    fontDir.mkdirs();
                }

                AppCopyDataActivity.copyAssets(activity , assetNames , OnlineDataPaths.getTextStickerFontPath() , "TextStickerFonts");
            } catch (IOException unused) {
                try {
                    activity.runOnUiThread(new CopyDataRunnableOne(this));
                } catch (Exception unused2) {
                }
            }

            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, even after a failure, so unzipping
            // always follows copying.
            new UnzipDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR , new Void[0]);
            super.onPostExecute(result);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    public final class UnzipDataTask extends AsyncTask<Void , Void , Void> {
        public final AppCopyDataActivity activity = AppCopyDataActivity.this;
        @Override
        public final Void doInBackground(Void... voids) {
            AppCopyDataActivity activity = AppCopyDataActivity.this;

            try {
                // Any exception, including a missing theme directory, ends this step and posts
                // CopyDataRunnableTwo.
                activity.extractZipFiles();
            } catch (Exception unused) {
                try {
                    activity.runOnUiThread(new CopyDataRunnableTwo(this));
                } catch (Exception unused2) {
                }
            }

            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            AppCopyDataActivity activity = AppCopyDataActivity.this;
            super.onPostExecute(result);
            try {
                // Font defaults are set only after copying and unzipping; an exception is ignored
                // so InitAppTask still starts.
                FontPreferences.initDefaults(activity);
            } catch (Exception unused) {
            }

            activity.new InitAppTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR , new Void[0]);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    public final class InitAppTask extends AsyncTask<Void , Void , Void> {
        public final AppCopyDataActivity activity = AppCopyDataActivity.this;
        @Override
        public final  Void doInBackground(Void... voids) {
            try {
                ThemeManager.getInstance().loadThemes();
                // Holds the status screen for another four seconds after the themes load, before
                // onPostExecute runs.
                Thread.sleep(4000L);
            } catch (Exception unused) {
                try {
                    AppCopyDataActivity.this.runOnUiThread(new CopyDataRunnableThree(this));
                } catch (Exception unused2) {
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            AppCopyDataActivity activity = AppCopyDataActivity.this;
            // onPostExecute also runs after a failed step; the error shown then stays.
            if (activity.retryButton.getVisibility() == View.VISIBLE) {
                return;
            }
            // On success the same retryButton is revealed and acts as the continue action, using
            // the routing set up in onCreate.
            activity.statusView.setText("Application Initilized Successfully.");
            activity.progressView.setVisibility(View.GONE);
            activity.retryButton.setVisibility(View.VISIBLE);
            activity.animationView.cancelAnimation();
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }
}
