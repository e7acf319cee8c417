/*
 * Lists the GIF stickers offered online that are not yet stored on the device, and downloads one
 * when it is tapped. onCreate builds the list: StickerListTask fetches entry names, each is split
 * into three parts, and any whose name already exists as a .png in the local gifcategory folder is
 * dropped. onStickerClick lets only one download run at a time, using the visibility of the
 * downloading overlay as the busy flag. The download task's callbacks hide the overlay again and
 * either remove the finished item or clear its downloading mark, and onBackPressed is ignored
 * while the overlay shows.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import jack.martin.adapter.StickerAdapter;
import jack.martin.adapter.StickerItem;
import jack.martin.online.OnlineSettings;
import jack.martin.task.GifDownloadTask;
import jack.martin.task.StickerListTask;

public class GifDownloadActivity extends Activity {
    ListView stickerList;
    View downloadingLayout;
    TextView loadingText;
    /**
     * Set to the newest instance in onCreate.
     */
    public static GifDownloadActivity instance;
    /**
     * Backing list shared with stickerAdapter: onResult fills it and onSuccess removes from it,
     * and each change is followed by notifyDataSetChanged so the ListView stays in step.
     */
    ArrayList<StickerItem> stickers = new ArrayList<StickerItem>();
    StickerAdapter stickerAdapter = null;
    AdHelper adLoader;
    TextView progressText;

    /**
     * Every branch that does not start a download ends in one toast; the message is chosen by
     * connectivity, then overlay state, then sticker type.
     */
    public void onStickerClick(int index) {
        Context applicationContext;
        String str;
        if (ConnectionDetector.getInstance(getApplicationContext()).isConnected(getApplicationContext())) {
            if (this.downloadingLayout == null) {
                applicationContext = getApplicationContext();
                str = "Something Wrong!";
            } else if (this.downloadingLayout.getVisibility() == View.GONE) {
                StickerItem sticker = this.stickers.get(index);
                // type 2: available on the store, not yet downloaded
                if (sticker.type == 2) {
                    // Showing the overlay first makes later taps fall into the "Please Wait..."
                    // branch until a callback hides it.
                    this.downloadingLayout.setVisibility(View.VISIBLE);
                    sticker.downloading = true;
                    this.stickerAdapter.notifyDataSetChanged();
                    startDownload(index);
                    return;
                }
                applicationContext = getApplicationContext();
                str = "Use Sticker from your keyboard";
            } else {
                applicationContext = getApplicationContext();
                str = "Please Wait...";
            }
        } else {
            applicationContext = getApplicationContext();
            str = "Please Connect to Interner!";
        }
        Toast.makeText(applicationContext, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Appends the percent label, so "42" becomes "42% Download".
     */
    public void showProgress(String str) {
        this.progressText.setText(str + "% Download");
    }

    /**
     * Downloads the sticker at position i by name; the callbacks run on the UI thread and undo the
     * busy state set in onStickerClick.
     */
    public void startDownload(final int i) {
        final StickerItem sticker = this.stickers.get(i);
        GifDownloadTask downloadTask = new GifDownloadTask(getApplicationContext(), sticker.name, new GifDownloadTask.GifDownloadListener() {
            @Override
            public void onSuccess() {
                if (GifDownloadActivity.this.downloadingLayout != null) {
                    GifDownloadActivity.this.downloadingLayout.setVisibility(View.GONE);
                }
                // Resets the progress label that showProgress overwrote during the download.
                progressText.setText("Downloading...");
                sticker.downloading = false;
                sticker.downloaded = true;
                sticker.type = 1;
                // The sticker is now local, so it leaves the store list; removal uses the position
                // captured when the download began.
                stickers.remove(i);
                stickerAdapter.notifyDataSetChanged();
                Toast.makeText(GifDownloadActivity.this, "GIF Download Successfully!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure() {
                if (GifDownloadActivity.this.downloadingLayout != null) {
                    GifDownloadActivity.this.downloadingLayout.setVisibility(View.GONE);
                }
                sticker.downloading = false;
                GifDownloadActivity.this.stickerAdapter.notifyDataSetChanged();
            }
        });
        // The thread pool lets this task run in parallel with other AsyncTasks instead of queueing
        // on the default serial executor.
        if (AppConstants.useThreadPool) {
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            downloadTask.execute(new Void[0]);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        if (this.downloadingLayout == null) {
            Toast.makeText(getApplicationContext(), "Something Wrong!", Toast.LENGTH_LONG).show();
            intent = new Intent(getApplicationContext(), StartActivity.class);
        } else if (this.downloadingLayout.getVisibility() == View.VISIBLE) {
            return;
        } else {
            intent = new Intent(getApplicationContext(), StartActivity.class);
        }
        // Reopens StartActivity before finishing this screen.
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView((int) R.layout.activity_sticker_download);
        this.instance = this;
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GifDownloadActivity.this.onBackPressed();
            }
        });
        this.adLoader = new AdHelper();
        this.adLoader.loadBanner((AdView) findViewById(R.id.adView));
        SharedPreferences sharedPreferences = getSharedPreferences(AppConstants.PREF_NAME, Context.MODE_PRIVATE);
        try {
            // An empty stored package name sends the user back; onBackPressed finishes the screen,
            // but the rest of onCreate still runs.
            OnlineSettings.packageName = sharedPreferences.getString("getPackagenamee", "");
            AppConstants.init();
            if ("".equals(OnlineSettings.packageName)) {
                onBackPressed();
            }
        } catch (Exception unused) {
            onBackPressed();
        }
        this.stickerList = (ListView) findViewById(R.id.stickerList);
        this.downloadingLayout = findViewById(R.id.flDownloading);
        this.progressText = (TextView) this.downloadingLayout.findViewById(R.id.tvTotalItems);
        this.loadingText = (TextView) findViewById(R.id.tvLoading);
        // The folder is created if missing so file.list can read it; its file names are what
        // onResult compares against.
        File file = new File(AppConstants.BASE_PATH + "/gifcategory");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Final so the listener below can read it when results arrive.
        final String[] list = file.list();
        this.stickerAdapter = new StickerAdapter(getApplicationContext(), this.stickers, 0);
        this.stickerList.setAdapter(this.stickerAdapter);
        // The listener runs once the fetched names are back; onError only swaps the list for a
        // "Connection error..." message.
        StickerListTask stickerListTask = new StickerListTask(getApplicationContext(), getApplicationContext().getPackageName(), "GifThumb", new StickerListTask.StickerListListener() {
            @Override
            public void onError() {
                GifDownloadActivity.this.loadingText.setVisibility(View.VISIBLE);
                GifDownloadActivity.this.loadingText.setText("Connection error...");
                GifDownloadActivity.this.stickerList.setVisibility(View.GONE);
            }

            @Override
            public void onResult(String[] strArr) {
                try {
                    if (strArr.length >= 1) {
                        ArrayList<String> asList = new ArrayList<String>(Arrays.asList(list));
                        String[] strArr2 = new String[strArr.length];
                        String[] strArr3 = new String[strArr.length];
                        String[] strArr4 = new String[strArr.length];
                        int length = strArr.length;
                        int i = 0;
                        int i2 = 0;
                        // each entry is "name_field_file.ext"
                        while (i < length) {
                            String[] split = strArr[i].split("_");
                            strArr2[i2] = split[0].trim();
                            strArr3[i2] = split[1].trim();
                            strArr4[i2] = split[2].trim();
                            i2++;
                            i++;
                        }
                        // i3 and i4 always advance together, so both index the same entry.
                        int length2 = strArr2.length;
                        int i3 = 0;
                        int i4 = 0;
                        while (i3 < length2) {
                            String str2 = strArr2[i3];
                            // skip stickers already downloaded
                            if (!asList.contains(str2 + ".png")) {
                                ArrayList<StickerItem> stickers = GifDownloadActivity.this.stickers;
                                // New items get type 2 (on the store, not downloaded) and the file
                                // part without its extension, so "cat.gif" becomes "cat"; a file
                                // part with no dot makes substring throw and lands in the catch.
                                StickerItem sticker = new StickerItem(str2, false, 2, strArr3[i4], strArr4[i4].substring(0, strArr4[i4].lastIndexOf(".")));
                                stickers.add(sticker);
                            }
                            i3++;
                            i4++;
                        }
                    } else {
                        Toast.makeText(GifDownloadActivity.this.getApplicationContext(), "No Stickers Available On Store!", Toast.LENGTH_LONG).show();
                    }
                    GifDownloadActivity.this.stickerAdapter.notifyDataSetChanged();
                    // This reads the activity's list, so it also counts items left from earlier
                    // results.
                    if (stickers.size() >= 1) {
                        GifDownloadActivity.this.loadingText.setVisibility(View.GONE);
                        return;
                    }
                    GifDownloadActivity.this.loadingText.setText("No Gif Sticker Available!");
                    GifDownloadActivity.this.loadingText.setVisibility(View.VISIBLE);
                } catch (Exception unused) {
                    GifDownloadActivity.this.loadingText.setText("Sorry! No Data Found");
                }
            }
        }, "Name", Constants.API_URL);
        // The task starts only when connected; otherwise the list stays empty and the loading text
        // is left as laid out.
        if (ConnectionDetector.getInstance(getApplicationContext()).isConnected(getApplicationContext())) {
            if (AppConstants.useThreadPool) {
                stickerListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                stickerListTask.execute(new Void[0]);
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // 128 is the value of WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so this undoes the
        // flag added in onCreate.
        getWindow().clearFlags(128);
        super.onDestroy();
    }
}
