/*
 * Lets the user pick, download and unpack parallax wallpapers of one category. onCreate resolves
 * the category from the CAT_INDEX extra and loads a banner ad. When online, it also fills a
 * three-column grid with the category entries whose folder does not yet exist under
 * "GfxWallpaperDataPath". DownloadTask streams a URL into zipPath with percent progress and then
 * calls extractZip, whose ExtractTask unpacks zipPath into extractDir, deletes the archive and
 * hands control to AdManager with a DelayedDownloadCallback. Both tasks read the shared fields
 * zipPath and extractDir rather than their arguments, so those fields must hold the target paths
 * before a DownloadTask is executed.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax;

import ziputil.ZipUnlocker;

import app.wallpaper.DeviceUtils;
import app.wallpaper.FlaggedString;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.adapters.DownloadParallaxAdapter;

import ads.AdManager;

import prefs.PrefsHelper;
import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppCircleProgress;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallPCategory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import android.view.WindowManager;
import android.app.Activity;

public class AppDownloadParallaxWallActivity extends AppCompatActivity {

    /**
     * While true, onBackPressed refuses to leave and shows a toast; onCreate resets it to false.
     */
    public boolean downloading = false;
    public AppCircleProgress progressBar;
    /**
     * Starts empty, and nothing in this class assigns it, so it must be set before a download
     * starts.
     */
    public String zipPath = "";
    public String extractDir = "";
    public AppWallPCategory category;
    public SharedPreferences prefs;
    /**
     * Stays null when the device is offline at creation, because the grid is built only in the
     * online branch.
     */
    public DownloadParallaxAdapter adapter = null;
    public RelativeLayout progressLayout;
    public ProgressDialog progressDialog;
    public AdManager adHelper;

    @Override
    public final void onBackPressed()
    {
        if (!downloading)
        {
            // RESULT_OK goes back to the caller, and the listing screen reloads its folders for
            // request 99 whatever the result code.
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        Toast.makeText(getApplicationContext(), "Please Wait! Download in Progress!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Same orientation rule as the preview screen: unspecified on API 26, portrait everywhere
        // else.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        // Keeps the display awake while this screen is shown, which covers downloads and
        // extraction.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(2131624077);

        downloading = false;
        ((ImageView)findViewById(2131428152)).setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View view)
            {
                onBackPressed();
            }
        });
        progressLayout = ((RelativeLayout)findViewById(2131428726));
        progressBar = ((AppCircleProgress)findViewById(2131427689));
        // The progress overlay stays hidden until DownloadTask.onPreExecute shows it.
        progressLayout.setVisibility(View.GONE);
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        prefs.edit();
        adHelper = new AdManager(getApplicationContext());
        // A missing extra gives index 0. An index that getByIndex does not map returns null and
        // closes the screen before any ad or grid work.
        category = AppWallPCategory.getByIndex(getIntent().getIntExtra("CAT_INDEX", 0));
        if (category == null) {
            finish();
            return;
        }
        // The skeleton placeholder is shown first and then passed to loadBanner together with the
        // banner container.
        final com.faltenreich.skeletonlayout.Skeleton mainSkeleton = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout)findViewById(2131427430));
        mainSkeleton.showSkeleton();
        adHelper.loadBanner(this, (RelativeLayout)findViewById(2131427429),  "3dBanner", mainSkeleton);

        // When offline, only a toast is shown: the grid gets no adapter and the adapter field
        // stays null.
        if (WallpaperUtils.isOnline())
        {
            RecyclerView recyclerView = (RecyclerView)findViewById(2131429199);
            final int columns = 3;
            RecyclerView.LayoutManager manager = new GridLayoutManager(getApplicationContext(), columns);
            recyclerView.setLayoutManager(manager);
            // The adapter is given this activity and the preferences through its public fields
            // before it is attached to the grid.
            adapter = new DownloadParallaxAdapter();
            adapter.items = new ArrayList<>();
            adapter.activity = this;
            adapter.prefs = prefs;

            recyclerView.setAdapter(adapter);

            AppWallPCategory menuCategory = category;
            // This local shadows the field and holds the same preferences object.
            SharedPreferences prefs = this.prefs;

            ArrayList newlist = new ArrayList<>();
            // only offer wallpapers that are not extracted yet
            for (FlaggedString s : menuCategory.wallpapers) {
                // Each entry's text with ".zip" removed names its extracted folder. For example,
                // "forest.zip" maps to <data root>/forest, and the entry is offered only while
                // that folder is absent. replace removes every ".zip" occurrence, not only a
                // trailing one.
                String path = prefs.getString("GfxWallpaperDataPath", null) + "/" + s.text.replace(".zip", "");
                File file = new File(path);
                if (!file.exists()) {
                    newlist.add(s);
                }
            }
            newlist.remove(".nomedia");
            // The list is replaced in place because the adapter holds this same ArrayList
            // instance.
            adapter.items.clear();
            adapter.items.addAll(newlist);
            newlist.size();
            adapter.notifyDataSetChanged();
            // Plays the grid's layout animation, if the layout defines one, after the next layout
            // pass.
            recyclerView.scheduleLayoutAnimation();
            return;

        }
        else
        {
            Toast.makeText(getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
        }
    }

    public final void extractZip() throws IOException {
        // The dialog cannot be cancelled, so it stays up until ExtractTask.onPostExecute dismisses
        // it, on success or failure.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...Extracting zip file ... ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The arguments are passed, but doInBackground reads zipPath and extractDir itself when it
        // runs. Changing those fields before the task starts therefore changes what is extracted.
        new ExtractTask().execute(zipPath, extractDir);
    }



    ////////////////////////////////////////////////////////////
    //////////////////////// ASYNC TASK ///////////////////////
    ///////////////////////////////////////////////////////////

    public final class ExtractTask extends AsyncTask<String, String, Boolean> {
        public final AppDownloadParallaxWallActivity activity = AppDownloadParallaxWallActivity.this;

        @Override
        public final Boolean doInBackground(String... strings) {
            boolean bl;
            // Walks every entry with extractEntry, then runs ZipUnlocker on the same archive and
            // target. Any exception ends the work and returns false, including an entry that
            // points outside extractDir or a directory that cannot be created.
            String zipFilePath = zipPath;
            String location = extractDir;
            File file = new File(zipFilePath);
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(file);
                Enumeration<?> zipFileEntries = zipFile.entries();
                while (zipFileEntries.hasMoreElements()) {
                    ZipEntry zipEntry = (ZipEntry) zipFileEntries.nextElement();
                    AppDownloadParallaxWallActivity.ExtractTask.extractEntry(zipFile, zipEntry, location);
                }
                String sourcePath = zipPath;
                String destinationPath = extractDir;
                ZipUnlocker unlocker = new ZipUnlocker(1);
                unlocker.sourcePath = sourcePath;
                unlocker.destinationPath = destinationPath;
                unlocker.setPassword("");
                unlocker.extract();
            } catch (Exception e) {
                bl = false;
                return bl;
            } finally {
                // The archive handle is closed in every outcome, and a close failure is ignored so
                // it cannot turn a finished result into false.
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            bl = true;
            return bl;
        }

        @Override
        public final void onPostExecute(Boolean bl) {

            // Runs on the UI thread. The dialog is dismissed either way, but the archive is
            // deleted and the ad step started only on success, so a failed archive stays at
            // zipPath.
            progressDialog.dismiss();
            if (bl) {
                try {
                    File file = new File(zipPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {}




                // maybeShowFull receives the "3dFull" placement and a DelayedDownloadCallback
                // built on this task, and what follows the ad is left to that callback.
                adHelper.maybeShowFull(AppDownloadParallaxWallActivity.this, "3dFull", new DelayedDownloadCallback(this));

            }
        }

        // creates the directories and files of the entry inside the target location
        public static void extractEntry(ZipFile zipFile, ZipEntry zipEntry, String location) throws IOException {
            // Resolves the entry name against the target and compares canonical paths. An entry
            // named "../a.png" canonicalises outside location and throws, while names inside it,
            // or equal to it, pass. The separator suffix stops a sibling such as "/data/wall2"
            // from matching the base "/data/wall".
            File file = new File(location, zipEntry.getName());
            String cPath = file.getCanonicalPath();
            String basePath = new File(location).getCanonicalPath();
            if (!cPath.equals(basePath) && !cPath.startsWith(basePath + File.separator)) {
                throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
            }
            if (zipEntry.isDirectory()) {
                ensureDirectory(new File(location, zipEntry.getName()));
            } else {

                // FileOutputStream cannot create missing parent directories, so they are made
                // first; a file entry may come without an earlier directory entry for its folder.
                if (!file.getParentFile().exists()) {
                    ExtractTask.ensureDirectory(file.getParentFile());
                }

                final BufferedInputStream inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                // Opening the FileOutputStream creates the file or truncates an existing one.
                final BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));

                outputStream.flush();
                outputStream.close();
                inputStream.close();

            }
        }
        /**
         * Does nothing when the path already exists, even if it is a file. Otherwise a failed
         * mkdirs raises a RuntimeException, which the catch in doInBackground turns into false.
         */
        public static void ensureDirectory(File dir) {
            if (dir.exists()) {
                //Not creating because already exist.
            } else {

                if (dir.mkdirs() == false) {
                    throw new RuntimeException("Can not create dir " + dir);
                }
            }
        }

    }



    ///////////////////////////////////////////////

    public final class DownloadTask extends AsyncTask<String, String, Boolean> {
        /**
         * The address to fetch; the varargs passed to execute are not used.
         */
        public final String url;
        public DownloadTask(String url)
        {
            this.url = url;
        }

        @Override
        public final Boolean doInBackground(String... params)
        {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            URLConnection conn = null;
            try
            {
                URL downloadUrl = new URL(url);
                conn = downloadUrl.openConnection();
                conn.connect();
                // getContentLength returns -1 when the server sends no length, which the progress
                // check below handles.
                int len = conn.getContentLength();
                // openStream opens a second connection to the same URL, so the bytes come from a
                // different request than the one that supplied len.
                inputStream = new BufferedInputStream(downloadUrl.openStream());
                outputStream = new FileOutputStream(zipPath);
                long total = 0L;
                byte[] buffer = new byte[1024];
                while(true)
                {
                    int bytesRead = inputStream.read(buffer);
                    if(bytesRead == -1)
                        break;
                    total += bytesRead;
                    // Percent is total*100/len in long arithmetic, e.g. 51200 of 204800 bytes
                    // gives 25. In int, total*100 would overflow for downloads above about 21 MB.
                    // An unknown length of -1 or a length of 0 publishes no progress.
                    if (len > 0) {
                        publishProgress(new String[] { (new StringBuilder()).append((int)((total * 100L) / (long)len)).toString() });
                    }
                    outputStream.write(buffer, 0, bytesRead);
                    if(!WallpaperUtils.isOnline())
                        try
                        {
                            File file = new File(zipPath);
                            if(file.exists())
                                file.delete();
                        }
                        catch(Exception ignored)
                        {
                        }
                }
                // The streams are closed here on success and again in finally; a second close has
                // no effect on these stream types.
                outputStream.close();
                inputStream.close();
                return true;
            }
            catch(Exception exception)
            {
                return false;
            }
            finally
            {
                try { if (outputStream != null) outputStream.close(); } catch (Exception ignored) { }
                try { if (inputStream != null) inputStream.close(); } catch (Exception ignored) { }
                // Only HTTP and HTTPS connections have disconnect, and for other URL schemes the
                // reference is simply dropped.
                if(conn instanceof HttpURLConnection)
                    ((HttpURLConnection) conn).disconnect();
            }
        }

        @Override
        public final void onPostExecute(Boolean success)
        {

            try
            {
                // Hiding the overlay is wrapped so that a failure here cannot stop the extract or
                // cleanup steps below.
                progressLayout.setVisibility(View.GONE);
            }
            catch (Exception e)
            {
            }
            if (success)
            {
                try {
                    // Success hands over to extractZip, which shows the extraction dialog and
                    // starts ExtractTask on the same zipPath.
                    extractZip();
                } catch (IOException e) {
                    try {
                        File file = new File(zipPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception deleteError) {
                    }
                    e.printStackTrace();
                }



            }
            else
            {
                try
                {
                    // On failure the partial archive is removed, so no truncated zip stays at
                    // zipPath.
                    File file = new File(zipPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                catch (Exception e)
                {
                }

            }
        }

        @Override
        public final void onPreExecute()
        {
            // Runs on the UI thread before doInBackground and shows the overlay at 0 out of 100.
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            progressBar.setMax(100);
        }

        @Override
        public final void onProgressUpdate(String... values)
        {
            // values[0] is the integer percent string from publishProgress; parseInt would throw
            // on any other text.
            progressBar.setProgress(Integer.parseInt(values[0]));
        }
    }

}
