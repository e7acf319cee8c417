/*
 * Lists store stickers that are not yet saved on the device and lets the user download them one at
 * a time. onCreate fetches the store list with StickerListTask, drops every entry whose
 * "<package>.png" already exists in the category folder under AppConfig.storagePath, and fills the
 * shared stickers list shown by StickerAdapter2. A click on a row in state 2 shows the downloading
 * overlay and starts a DownloadTask. While the overlay is visible, clicks and back presses are
 * refused, so the overlay's visibility works as the busy flag. Leaving goes through an
 * interstitial, and onAdDismissed finishes the navigation to StartActivity.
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

import jack.martin.task.DownloadTask;
import jack.martin.task.StickerListTask;
import jack.martin.adapter.StickerAdapter2;
import jack.martin.adapter.StickerItem;
import jack.martin.online.OnlineSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class StickerDownloadActivity extends Activity implements AdHelper.AdListener {

    /**
     * Set to the latest created activity in onCreate and not cleared in onDestroy.
     */
    public static StickerDownloadActivity instance;
    ArrayList<StickerItem> stickers = new ArrayList<StickerItem>();
    StickerAdapter2 adapter = null;
    ListView stickerList;
    View downloadingLayout;
    TextView progressText, loadingText;
    AdHelper adManager;
    SharedPreferences prefs;

    /**
     * Runs after an interstitial closes. It navigates to StartActivity only while downloadFinished
     * is false, so an ad shown after a successful download leaves the user on this screen. If the
     * overlay is still visible, a download is running and nothing happens; any exception falls
     * back to leaving for StartActivity.
     */
    @Override
    public void onAdDismissed() {
        try {
            if (!downloadFinished) {
                if (downloadingLayout != null) {
                    if (downloadingLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    startActivity(new Intent(getApplicationContext(), StartActivity.class));
                    finish();

                } else {
                    Toast.makeText(getApplicationContext(), "Something Wrong!", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplicationContext(), StartActivity.class));
                    finish();
                }
            }
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Something Wrong!", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
            finish();

        }
    }

    /**
     * Clicks are accepted only with a connection and no download in progress (overlay GONE). Only
     * rows in state 2 start a download; other states just point the user to the keyboard.
     */
    public void onStickerClicked(int position) {
        if (ConnectionChecker.getInstance(getApplicationContext()).isConnected(getApplicationContext())) {

            if (downloadingLayout != null) {
                if (downloadingLayout.getVisibility() == View.GONE) {
                    StickerItem item = stickers.get(position);
                    // state 2: still on the store, not downloaded yet
                    if (item.state == 2) {
                        // The overlay is shown before the task starts, so a second click during
                        // the download gets "Please Wait..." instead of a parallel download.
                        downloadingLayout.setVisibility(View.VISIBLE);
                        item.isDownloading = true;
                        adapter.notifyDataSetChanged();
                        downloadSticker(position);
                    } else {
                        Toast.makeText(getApplicationContext(), "Use Sticker from your keyboard", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Something Wrong!", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(getApplicationContext(), "Please Connect to Interner!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Appends the suffix to the value given, so "42" shows "42% Download". Nothing in this class
     * calls it.
     */
    public void showProgress(String progress) {
        progressText.setText(progress + "% Download");

    }

    /**
     * The item reference and position are captured when the download starts, and the callbacks
     * update that same item. The row is removed by its captured index, which is safe while the
     * overlay blocks further clicks.
     */
    public void downloadSticker(final int position) {
        final StickerItem item = stickers.get(position);
        DownloadTask task = new DownloadTask(getApplicationContext(), item.name, new DownloadTask.DownloadListener() {

            @Override
            public void onDownloadComplete() {
                if (downloadingLayout != null) {
                    downloadingLayout.setVisibility(View.GONE);
                }

                // Resets the overlay text for the next download after percentages were shown.
                progressText.setText("Downloading...");
                item.isDownloading = false;
                item.isDownloaded = true;
                item.state = 1;
                stickers.remove(position);
                adapter.notifyDataSetChanged();
                Toast.makeText(StickerDownloadActivity.this, "Sticker Download Successfully!", Toast.LENGTH_LONG).show();
                // Set before the interstitial so that onAdDismissed keeps the user here instead of
                // leaving. Only onCreate clears it again.
                downloadFinished = true;
                adManager.showInterstitial();
            }

            @Override
            public void onDownloadFailed() {
                if (downloadingLayout != null) {
                    downloadingLayout.setVisibility(View.GONE);
                }
                item.isDownloading = false;
                adapter.notifyDataSetChanged();
            }
        });
        // With the thread pool, the task can run alongside other AsyncTasks; plain execute() uses
        // the default serial executor.
        if (AppConfig.useThreadPool) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }
        task.execute();
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is shown, navigation is left to onAdDismissed. Otherwise back is
        // ignored during a download, and StartActivity is started before super finishes this
        // activity.
        if (!adManager.showInterstitial()) {
            if (downloadingLayout != null) {
                if (downloadingLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                startActivity(new Intent(getApplicationContext(), StartActivity.class));
            } else {
                Toast.makeText(getApplicationContext(), "Something Wrong!", Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplicationContext(), StartActivity.class));
            }
            super.onBackPressed();
        }
    }

    boolean downloadFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sticker_download);

        downloadFinished = false;


        // adManager is created before the package-name check below, because onBackPressed
        // dereferences it.
        adManager = new AdHelper();
        AdView view = (AdView) findViewById(R.id.adView);
        adManager.loadBannerAd(view);
        adManager.loadInterstitial(getApplicationContext(), this);

        prefs = getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);

        instance = this;

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        try {
            // An empty or unreadable "getPackagenamee" preference triggers a back press. onCreate
            // still runs to the end afterwards, and because downloadingLayout is still null, back
            // shows "Something Wrong!" and starts StartActivity.
            OnlineSettings.packageName = prefs.getString("getPackagenamee", "");
            AppConfig.refresh();
            if ("".equals(OnlineSettings.packageName)) {
                onBackPressed();
            }
        } catch (Exception e) {
            onBackPressed();
        }

        stickerList = (ListView) findViewById(R.id.stickerList);
        downloadingLayout = findViewById(R.id.flDownloading);
        progressText = (TextView) downloadingLayout.findViewById(R.id.tvTotalItems);
        loadingText = (TextView) findViewById(R.id.tvLoading);

        // The folder is created if missing, so list() can read it. If list() still returns null,
        // Arrays.asList throws inside onResult's try and the error text is shown.
        File f = new File(AppConfig.storagePath + "/category");
        if (!f.exists()) {
            f.mkdirs();
        }
        final String[] list = f.list();
        adapter = new StickerAdapter2(getApplicationContext(), stickers, 0);
        stickerList.setAdapter(adapter);


        StickerListTask stickerListTask = new StickerListTask(getApplicationContext(), getApplicationContext().getPackageName(),
                "StickerThumb", new StickerListTask.StickerListListener() {

            // A failed fetch replaces the list with the error text.
            @Override
            public void onError() {
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText("Connection error...");
                stickerList.setVisibility(View.GONE);

            }

            @Override
            public void onResult(String[] data) {

                try {
                    // An empty result skips parsing and falls through to the "No Sticker
                    // Available!" text below.
                    if (data.length >= 1) {

                        ArrayList<String> indexedlist = new ArrayList<String>(Arrays.asList(list));
                        String[] packageName, thmbImagename, fileName;
                        packageName = new String[data.length];
                        thmbImagename = new String[data.length];
                        fileName = new String[data.length];

                        // each entry is "<package>_<thumb>_<file>"
                        int k = 0;
                        for (String s : data) {
                            // An entry with fewer than three "_" parts, or a file part with no
                            // dot, throws here or in substring below, and the catch shows "Sorry!
                            // No Data Found!".
                            String[] t = s.split("_");
                            packageName[k] = t[0].trim();
                            thmbImagename[k] = t[1].trim();
                            fileName[k] = t[2].trim();
                            k++;
                        }
                        k = 0;
                        for (String s : packageName) {
                            // Example: "birthday_thumb1.png_birthday.zip" is added as "birthday"
                            // with thumb "thumb1.png" and name "birthday", unless "birthday.png"
                            // is already in the category folder.
                            if (!indexedlist.contains(s + ".png")) {
                                stickers.add(new StickerItem(s, false, 2, thmbImagename[k], fileName[k].substring(0, fileName[k].lastIndexOf("."))));
                            }
                            k++;
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No Stickers Available On Store!", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataSetChanged();

                    if (stickers.size() >= 1) {
                        loadingText.setVisibility(View.GONE);
                    } else {
                        loadingText.setText("No Sticker Available!");
                        loadingText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    loadingText.setText("Sorry! No Data Found!");

                }
            }
        }, "Name", Constants.storeParam);
        // Without a connection no task runs, so loadingText keeps its layout default.
        if (ConnectionChecker.getInstance(getApplicationContext()).isConnected(getApplicationContext())) {
            if (AppConfig.useThreadPool) {
                stickerListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
            stickerListTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Please Connect to Interner!", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the keep-screen-on flag added in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
