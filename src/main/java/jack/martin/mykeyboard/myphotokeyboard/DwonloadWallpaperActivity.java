/*
 * Shows a grid of wallpapers gathered in three stages that run one after another: bundled assets
 * under the "Wallpaper" asset folder, files already in WallpaperStore.wallpaperDir, and a list
 * fetched through OnlineWallpapers. onCreate picks the storage directory and starts AssetLoadTask,
 * whose completion builds the adapter and click handler and then starts SdCardLoadTask, which in
 * turn starts OnlineLoadTask; the later stages hand their lists to the adapter made by the first.
 * Tapping a local item decodes its bitmap into WallpaperStore.selectedBitmap and opens
 * SetWallActivity, while tapping any other item runs WallpaperDownloadTask to save it into the
 * wallpaper directory behind a progress dialog. Back presses pass through AdHelper.canExit, and
 * the activity finishes when the ad listener reports the ad closed.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import jack.martin.mykeyboard.wallpaper.WallpaperAdapter;
import jack.martin.mykeyboard.wallpaper.WallpaperItem;
import jack.martin.online.OnlineWallpapers;
import jack.martin.progress.DonutProgress;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class DwonloadWallpaperActivity extends AppCompatActivity implements AdHelper.AdListener {
    /**
     * Filled only with asset items by loadAssetWallpapers on a background thread; the grid click
     * handler looks items up here by the clicked position.
     */
    ArrayList<WallpaperItem> wallpapers;
    GridView wallpaperGrid;
    WallpaperAdapter wallpaperAdapter;
    /**
     * Read for the "getPackagenamee" key: onCreate finishes when it is empty, and
     * loadOnlineWallpapers passes its value to OnlineWallpapers.
     */
    SharedPreferences prefs;
    AdHelper interstitialHelper;

    /**
     * Load asset bitmap.
     */
    private Bitmap loadAssetBitmap(Context context, String wallpaperFileName) {
        AssetManager mngr = context.getAssets();
        InputStream in = null;
        try {
            in = mngr.open(wallpaperFileName);
        } catch (final IOException e) {
            return null;
        }
        final Bitmap tex = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (final IOException e) {
        }
        return tex;
    }

    /**
     * Load file bitmap.
     */
    private Bitmap loadFileBitmap(String fileName) {
        Bitmap wallpaperBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            wallpaperBitmap = BitmapFactory.decodeFile(WallpaperStore.wallpaperDir + fileName, options);
        } catch (Exception ex) {

        }
        return wallpaperBitmap;
    }

    /**
     * Each entry of the wallpaper directory becomes a local item with source "SD" and its plain
     * name as fileName, which is what loadFileBitmap later joins back onto the directory. If the
     * directory is missing, listFiles returns null, the loop throws, and the catch returns the
     * empty list.
     */
    public static ArrayList<WallpaperItem> listSdCardWallpapers() {
        ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
        try {
            File dir = new File(WallpaperStore.wallpaperDir);
            File[] directoryListing = dir.listFiles();
            for (int i = 0; i < directoryListing.length; i++) {
                WallpaperItem wp = new WallpaperItem(directoryListing[i].getAbsolutePath(), "file//" + directoryListing[i].getAbsolutePath(), directoryListing[i].getName(), true, false, "SD");
                items.add(wp);
            }
        } catch (Exception ex) {
        }
        return items;
    }

    private void loadAssetWallpapers() {
        try {
            // The asset name serves as both names of the item; the "ASSET" source is what makes
            // the click handler load it through loadAssetBitmap with the "Wallpaper/" prefix added
            // back.
            String[] allFiles = getApplicationContext().getAssets().list("Wallpaper");
            for (String fileName : allFiles) {
                WallpaperItem assetItem = new WallpaperItem(null, fileName, fileName, true, true, "ASSET");
                wallpapers.add(assetItem);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<WallpaperItem> loadOnlineWallpapers() {
        // Runs on OnlineLoadTask's background thread, passing the stored preference value and the
        // fixed "BgThumb" argument.
        ArrayList<WallpaperItem> items = new OnlineWallpapers().loadWallpapers(getApplicationContext(), prefs.getString("getPackagenamee", ""), "BgThumb");
        return items;
    }

    /**
     * onPreExecute shows a non-cancelable dialog, doInBackground writes the file while publishing
     * percent strings, and onPostExecute dismisses the dialog and marks the clicked grid position
     * as downloaded on success.
     */
    public class WallpaperDownloadTask extends AsyncTask<Void, String, Boolean> {
        Dialog progressDialog;
        DonutProgress progressBar;
        String url;
        String saveDir;
        String fileName;
        /**
         * Set by onCancelled so that onDownloadFinished skips all dialog and adapter work for a
         * cancelled download.
         */
        boolean cancelled = false;
        File outputFile;
        int position;

        public WallpaperDownloadTask(String url, String outputFileName, int postion) {
            this.fileName = outputFileName;
            this.saveDir = WallpaperStore.wallpaperDir;
            this.url = url;
            this.position = postion;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            updateProgress(progress);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return downloadFile(params);
        }

        @Override
        protected void onCancelled() {
            // Removes a partly written file so a cancelled download does not leave a truncated
            // image that the directory scan would later list.
            try {
                if (outputFile != null && outputFile.exists()) {
                    outputFile.delete();
                }
            } catch (Exception ex) {

            }
            cancelled = true;
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onDownloadFinished(result);
        }

        @Override
        protected void onPreExecute() {
            cancelled = false;
            progressDialog = new Dialog(DwonloadWallpaperActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            progressDialog.setCancelable(false);
            View v = getLayoutInflater().inflate(R.layout.dict_loading_dialog, null);
            progressBar = (DonutProgress) v.findViewById(R.id.donut_prog);
            progressDialog.setContentView(v);
            progressDialog.show();
            super.onPreExecute();
        }

        protected void updateProgress(String... progress) {
            super.onProgressUpdate(progress);
            // progress[0] is the whole-number percent string built in downloadFile, so parseInt
            // does not fail on it.
            progressBar.setProgress(Integer.parseInt(progress[0]));
        }

        protected Boolean downloadFile(Void... voids) {
            InputStream input = null;
            OutputStream output = null;
            try {
                // One connection is opened only to read the content length; openStream below opens
                // a second one for the actual bytes.
                URL url = new URL(this.url);
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conection.getContentLength();
                // getContentLength gives -1 when the server sends no length; the check inside the
                // loop then skips progress updates entirely.
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                // download the file
                input = new BufferedInputStream(url.openStream());
                dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The canonical path check rejects any name that resolves outside the directory,
                // for example "../x.jpg", returning false before any file is created.
                File target = new File(dir + "/" + fileName);
                String basePath = dir.getCanonicalPath() + File.separator;
                if (!target.getCanonicalPath().startsWith(basePath)) {
                    input.close();
                    return false;
                }
                // Assigned only after the path check, so the cleanup paths can delete only a file
                // inside the wallpaper directory.
                outputFile = target;

                output = new FileOutputStream(outputFile);

                // Copies in 1024-byte chunks; total is a long so total * 100 cannot overflow
                // before the division.
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (lenghtOfFile > 0) {
                        // Example: 51200 of 102400 bytes gives 5120000 / 102400 = 50, sent as
                        // "50".
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // On any failure both streams are closed, errors from closing are ignored, and the
                // partial file is deleted so the result is all or nothing.
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ex) {
                }
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException ex) {
                }
                if (outputFile != null && outputFile.exists()) {
                    outputFile.delete();
                }
                return false;
            }
            return true;
        }

        /**
         * Runs on the UI thread; the dialog is dismissed whatever the result, but only a
         * successful download marks the item and shows the toast.
         */
        protected void onDownloadFinished(Boolean result) {
            super.onPostExecute(result);
            try {
                if (!cancelled) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (result) {
                        wallpaperAdapter.markDownloaded(position);
                        Toast.makeText(getApplicationContext(), "Wallpaper download successfully!", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onAdClosed() {
        DwonloadWallpaperActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        // When canExit returns false the back press does nothing here; the on-screen back button
        // goes through this same gate.
        if (interstitialHelper.canExit()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wallpaper_download);
        prefs = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        // finish() does not stop onCreate, so the setup below still runs even when the preference
        // is empty.
        if (prefs.getString("getPackagenamee", "").equals("")) {
            finish();
        }
        WallpaperStore.init(DwonloadWallpaperActivity.this);
        wallpapers = new ArrayList<WallpaperItem>();
        wallpaperGrid = (GridView) findViewById(R.id.grid);
        // The directory is static so listSdCardWallpapers, loadFileBitmap and
        // WallpaperDownloadTask all read the value chosen here; internal storage is used when
        // external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            WallpaperStore.wallpaperDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + DwonloadWallpaperActivity.this.getPackageName() + "/" + "Images/" + "Backgrounds/";
        } else {
            WallpaperStore.wallpaperDir = getFilesDir().getAbsolutePath().toString() + "/Android/data/" + DwonloadWallpaperActivity.this.getPackageName() + "/" + "Images/" + "Backgrounds/";
        }
        // Creating the directory up front lets the first directory scan find it, even though it is
        // still empty.
        File dir = new File(WallpaperStore.wallpaperDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // On Honeycomb and later the thread pool is used instead of the default serial executor;
        // every task start in this activity follows the same pattern.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            new AssetLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            new AssetLoadTask().execute();
        }
        ImageButton injectBtn = (ImageButton) findViewById(R.id.button1);
        injectBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Set up last, with this activity registered as the listener that receives onAdClosed.
        interstitialHelper = new AdHelper();
        interstitialHelper.setup(getApplicationContext(), DwonloadWallpaperActivity.this);
    }

    /**
     * First loading stage: collects asset items off the main thread, then builds the grid and
     * starts the directory scan.
     */
    private class AssetLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadAssets(params);
        }

        protected Void loadAssets(Void... params) {
            loadAssetWallpapers();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            showWallpapers(result);
        }

        protected void showWallpapers(Void v) {
            super.onPostExecute(v);
            // The adapter and click handler exist only when at least one asset was found.
            if (wallpapers.size() > 0) {
                wallpaperAdapter = new WallpaperAdapter(getApplicationContext(), wallpapers);
                wallpaperGrid.setAdapter(wallpaperAdapter);
                wallpaperGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bitmap wallpaperBitmap = null;
                        // Local items, both asset and directory files, are decoded immediately;
                        // every other item is downloaded instead.
                        if (wallpapers.get(position).local) {
                            String fileName = wallpapers.get(position).fileName;
                            if (wallpapers.get(position).source.equals("ASSET")) {
                                wallpaperBitmap = loadAssetBitmap(getApplicationContext(), "Wallpaper/" + fileName);
                            } else {
                                wallpaperBitmap = loadFileBitmap(fileName);
                            }
                            // The selected bitmap is stored even when decoding failed, but the
                            // next screen opens only for a non-null bitmap.
                            WallpaperStore.selectedBitmap = wallpaperBitmap;
                            if (wallpaperBitmap != null) {
                                Intent i = new Intent(getApplicationContext(), SetWallActivity.class);
                                startActivity(i);
                            }
                        } else {
                            // The position is kept so onDownloadFinished can mark this same grid
                            // cell as downloaded.
                            WallpaperDownloadTask task = new WallpaperDownloadTask(wallpapers.get(position).url, wallpapers.get(position).fileName, position);
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            } else {
                                task.execute();
                            }
                        }
                    }
                });
            }
            // The directory scan starts whether or not any assets were found.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                new SdCardLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                new SdCardLoadTask().execute();
            }
        }
    }

    /**
     * Second loading stage: scans the wallpaper directory off the main thread, then starts the
     * online stage.
     */
    private class SdCardLoadTask extends AsyncTask<Void, Void, Void> {
        ArrayList<WallpaperItem> sdCardItems;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This empty list is replaced by the result of scanSdCard, which is never null.
            sdCardItems = new ArrayList<WallpaperItem>();
            sdCardItems.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return scanSdCard(params);
        }

        protected Void scanSdCard(Void... params) {
            sdCardItems = listSdCardWallpapers();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            showSdCardWallpapers(result);
        }

        protected void showSdCardWallpapers(Void v) {
            super.onPostExecute(v);
            // Only a non-empty list is handed to the adapter, so an empty directory leaves the
            // grid as it was.
            if (sdCardItems.size() > 0) {
                wallpaperAdapter.setItems(sdCardItems);
            }
            // The online stage is started only after the directory results have been applied.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                new OnlineLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                new OnlineLoadTask().execute();
            }
        }
    }

    /**
     * Last loading stage: fetches the online list off the main thread and hands a non-empty result
     * to the adapter.
     */
    private class OnlineLoadTask extends AsyncTask<Void, Void, Void> {
        ArrayList<WallpaperItem> onlineItems;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            onlineItems = new ArrayList<WallpaperItem>();
            onlineItems.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return fetchOnline(params);
        }

        protected Void fetchOnline(Void... params) {
            onlineItems = loadOnlineWallpapers();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            showOnlineWallpapers(result);
        }

        protected void showOnlineWallpapers(Void v) {
            super.onPostExecute(v);
            // As with the directory stage, an empty online list leaves the adapter unchanged.
            if (onlineItems.size() > 0) {
                wallpaperAdapter.setItems(onlineItems);
            }
        }
    }
}
