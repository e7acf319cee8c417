/*
 * Shows one emoji-art item, picked from the static AppEmojiArtOnlineActivity.visibleItems list by
 * the "position" intent extra, and lets the user download, delete or share it. The label of the
 * static downloadButton serves as the screen's state, and the click handler branches on it:
 * "Download Emoji Art", "Extracting...", "Done" or "Delete". downloadArt fetches "<name>.zip" with
 * PRDownloader into the emoji-art folder. On completion an ExtractTask unzips it on a background
 * thread and then posts PackDownloadRunnable. An item counts as installed when the folder
 * <emoji-art path>/<name> exists, and every callback re-checks that folder before changing the UI.
 * storageDir is set only inside downloadArt, so the download callbacks and ExtractTask depend on
 * it having run first.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;

import app.keyboard.listeners.DialogButtonClickListener;
import app.keyboard.listeners.DismissClickListener;
import callbacks.ActionCallback;
import prefs.PrefsHelper;
import app.prefs.CoinPrefs;
import app.themes.DialogClickListener;
import app.wallpaper.DeviceUtils;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;

import zip.ZipExtractor;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import com.downloader.request.DownloadRequest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.downloader.Progress;

import jack.martin.mykeyboard.myphotokeyboard.main.AppFontTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import android.view.WindowManager;

public class AppEmojiArtDetailActivity extends AppCompatActivity {
    /**
     * Static so the anonymous listeners and the task can read it. Its text, not a separate field,
     * records what the next tap will do.
     */
    public static AppFontTextView downloadButton;
    public static AppFontTextView shareButton;
    public static AppFontTextView removeAdsButton;
    /**
     * Item name, used both as the zip file name (with ".zip" added) and as the name of the
     * extracted folder whose existence means "installed".
     */
    public String artFileName;
    public AppShimmerLayout shimmerLayout;
    public MaterialRippleLayout backButton;
    public RelativeLayout captureLayout;
    public ImageView thumbnailView;
    /**
     * Index into AppEmojiArtOnlineActivity.visibleItems. It defaults to 0 when the intent has no
     * extra.
     */
    public int position;
    public CoinPrefs purchaseManager;
    public RelativeLayout premiumBanner;
    public TextView premiumLabel;
    public ProgressBar progressBar;
    public TextView progressText;
    public ImageView lockIcon;
    /**
     * Assigned only in downloadArt. The progress, completion and extraction code all build their
     * paths from it.
     */
    public File storageDir;
    /**
     * Zero means no download has started in this activity. Back and destroy call
     * PRDownloader.cancelAll only when it is non-zero.
     */
    public int downloadId = 0;
    public AdManager adManager;
    public SharedPreferences prefs;
    /**
     * The item's type string. CoinPrefs.isFreePlan on it decides the lock icon, the banner label
     * and whether an ad follows a download. "FREE" remains if onCreate fails to read the item.
     */
    public String packType = "FREE";

    /**
     * Static so the inner callbacks can pass the outer activity in. Delegates to the ad manager
     * under the "ArtReward" placement.
     */
    public static void showRewardAd(AppEmojiArtDetailActivity activity) {
        activity.adManager.maybeShowFull(activity, "ArtReward", new ActionCallback(2));
    }

    /**
     * Starts the download only when neither "<name>.zip" nor the extracted folder is found.
     * Otherwise it returns without touching the UI. Any exception, for example a bad position
     * index, is swallowed.
     */
    public final void downloadArt() {
        this.storageDir = new File(OnlineDataPaths.getEmojiArtFilePath() + "/");
        if (!this.storageDir.exists()) {
            // mkdir creates only the last directory level, so the parent of the emoji-art path
            // must already exist.
            this.storageDir.mkdir();
        }

        try {
            if (!new File(this.artFileName + ".zip").exists()) {
                if (!new File(this.storageDir.getAbsolutePath() + File.separator + this.artFileName).exists()) {
                    // The URL comes from the selected item. The file is saved as
                    // storageDir/<name>.zip, the same path ExtractTask later unzips.
                    DownloadRequest downloadRequest = PRDownloader.download(AppEmojiArtOnlineActivity.visibleItems.get(this.position).downloadUrl,
                            this.storageDir.getAbsolutePath(),
                            this.artFileName + ".zip")
                            .build();

                    // Start, pause and cancel events are ignored. Only progress, completion and
                    // error change the screen.
                    downloadRequest.setOnStartOrResumeListener(new IdleListener());
                    downloadRequest.setOnPauseListener(new NoOpListener());
                    downloadRequest.setOnCancelListener(new NoOpErrorListener());

                    downloadRequest.setOnProgressListener(new OnProgressListener() {
                        @Override
                        @SuppressLint("WrongConstant")
                        public final void onProgress(Progress progress) {
                            // While the folder is still absent the progress bar is driven. If it
                            // already exists, the button is set to "Done" instead.
                            if (!new File(AppEmojiArtDetailActivity.this.storageDir.getAbsolutePath() + File.separator + AppEmojiArtDetailActivity.this.artFileName).exists()) {
                                // Only the first progress event swaps the button for the progress
                                // bar and shimmer. Later events find the bar visible and skip
                                // this.
                                if (AppEmojiArtDetailActivity.this.progressBar.getVisibility() == View.GONE) {
                                    AppEmojiArtDetailActivity.this.progressBar.setVisibility(View.VISIBLE);
                                    AppEmojiArtDetailActivity.this.progressText.setVisibility(View.VISIBLE);
                                    AppEmojiArtDetailActivity.this.shimmerLayout.startShimmer();
                                    AppEmojiArtDetailActivity.downloadButton.setVisibility(View.GONE);
                                }

                                // Both byte counts are cast to int before dividing. For example,
                                // 512000 of 2048000 bytes gives 512000*100/2048000 = 25.
                                int progressPercent = (int) ((int) progress.currentBytes * 100.0F / (int) progress.totalBytes);
                                AppEmojiArtDetailActivity.this.progressBar.setProgress(progressPercent);
                                // At 100 % the button comes back as "Extracting..." before
                                // onDownloadComplete runs.
                                if (progressPercent == 100) {
                                    AppEmojiArtDetailActivity.this.progressBar.setVisibility(View.GONE);
                                    AppEmojiArtDetailActivity.this.progressText.setVisibility(View.GONE);
                                    AppEmojiArtDetailActivity.downloadButton.setVisibility(View.VISIBLE);
                                    AppEmojiArtDetailActivity.downloadButton.setText("Extracting...");
                                }
                            } else {
                                AppEmojiArtDetailActivity.downloadButton.setClickable(true);
                                AppEmojiArtDetailActivity.downloadButton.setText("Done");
                            }
                        }
                    });

                    // The id returned by start marks that a download is running, so back and
                    // destroy know to cancel.
                    this.downloadId = downloadRequest.start(new OnDownloadListener() {
                        @Override
                        @SuppressLint("WrongConstant")
                        public final void onError(Error error) {
                            // Ad rule used after every finished attempt. With coins on, a free
                            // pack always gets an ad, and a paid pack only when the pref
                            // "isPaidThemeShowFull" is true. With coins off, an ad is always
                            // shown.
                            if (AppEmojiArtDetailActivity.this.purchaseManager.isCoinConcept()) {
                                if (CoinPrefs.isFreePlan(AppEmojiArtDetailActivity.this.packType)) {
                                    AppEmojiArtDetailActivity.showRewardAd(AppEmojiArtDetailActivity.this);
                                } else if (AppEmojiArtDetailActivity.this.prefs.getBoolean("isPaidThemeShowFull", false) &&
                                        !CoinPrefs.isFreePlan(AppEmojiArtDetailActivity.this.packType)) {
                                    AppEmojiArtDetailActivity.showRewardAd(AppEmojiArtDetailActivity.this);
                                }
                            } else if (!AppEmojiArtDetailActivity.this.purchaseManager.isCoinConcept()) {
                                AppEmojiArtDetailActivity.showRewardAd(AppEmojiArtDetailActivity.this);
                            }

                            // When nothing was installed, the screen returns to its idle download
                            // state and re-enables the button so the user can retry.
                            if (!new File(AppEmojiArtDetailActivity.this.storageDir.getAbsolutePath() + File.separator + AppEmojiArtDetailActivity.this.artFileName).exists()) {
                                AppEmojiArtDetailActivity.downloadButton.setText("Download Emoji Art");
                                AppEmojiArtDetailActivity.downloadButton.setClickable(true);
                                AppEmojiArtDetailActivity.downloadButton.setVisibility(View.VISIBLE);
                                AppEmojiArtDetailActivity.this.progressBar.setVisibility(View.GONE);
                                AppEmojiArtDetailActivity.this.progressText.setVisibility(View.GONE);
                                AppEmojiArtDetailActivity.this.shimmerLayout.stopShimmer();
                                Toast.makeText(AppEmojiArtDetailActivity.this, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                            } else {
                                AppEmojiArtDetailActivity.downloadButton.setClickable(true);
                                AppEmojiArtDetailActivity.downloadButton.setText("Done");
                            }
                        }

                        @Override
                        @SuppressLint("WrongConstant")
                        public final void onDownloadComplete() {
                            // Normal path: the zip is on disk but not yet unpacked, so the label
                            // reads "Extracting..." while ExtractTask runs. No ad is requested
                            // here; ExtractTask takes over.
                            if (!new File(AppEmojiArtDetailActivity.this.storageDir.getAbsolutePath() + File.separator + AppEmojiArtDetailActivity.this.artFileName).exists()) {
                                AppEmojiArtDetailActivity.downloadButton.setText("Extracting...");
                                AppEmojiArtDetailActivity.this.progressBar.setVisibility(View.GONE);
                                AppEmojiArtDetailActivity.this.progressText.setVisibility(View.GONE);
                                AppEmojiArtDetailActivity.downloadButton.setVisibility(View.VISIBLE);

                                new ExtractTask(AppEmojiArtDetailActivity.this.storageDir.getAbsolutePath() + File.separator + AppEmojiArtDetailActivity.this.artFileName + ".zip")
                                        .execute(new Void[0]);
                            } else {
                                // The folder already exists, so extraction is skipped and the item
                                // is marked done, followed by the same ad rule as on error.
                                AppEmojiArtDetailActivity.downloadButton.setClickable(true);
                                AppEmojiArtDetailActivity.this.storageDir.getAbsolutePath();
                                AppEmojiArtDetailActivity.downloadButton.setText("Done");
                                AppEmojiArtDetailActivity.this.shimmerLayout.stopShimmer();

                                if (AppEmojiArtDetailActivity.this.purchaseManager.isCoinConcept()) {
                                    if (CoinPrefs.isFreePlan(AppEmojiArtDetailActivity.this.packType)) {
                                        AppEmojiArtDetailActivity.showRewardAd(AppEmojiArtDetailActivity.this);
                                    } else if (AppEmojiArtDetailActivity.this.prefs.getBoolean("isPaidThemeShowFull", false) &&
                                            !CoinPrefs.isFreePlan(AppEmojiArtDetailActivity.this.packType)) {
                                        AppEmojiArtDetailActivity.showRewardAd(AppEmojiArtDetailActivity.this);
                                    }
                                } else if (!AppEmojiArtDetailActivity.this.purchaseManager.isCoinConcept()) {
                                    AppEmojiArtDetailActivity.showRewardAd(AppEmojiArtDetailActivity.this);
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete fails on a
     * directory that still has entries. Failed deletes are not reported; the caller checks
     * exists() afterwards.
     */
    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                deleteRecursively(f);
            }
        }
        file.delete();
    }

    /**
     * Exceptions from cancelling are swallowed so that finish() always runs.
     */
    @Override
    public void onBackPressed() {
        try {
            if (this.downloadId != 0) {
                PRDownloader.cancelAll();
            }
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API level 26 exactly takes the first orientation branch.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }

        // Keeps the screen awake so a long download is not interrupted by the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DeviceUtils.applyFullScreen(this, getWindow());

        setContentView(R.layout.activity_art_detail);

        this.purchaseManager = new CoinPrefs(getApplicationContext());
        this.prefs = PrefsHelper.getPrefs(getApplicationContext());
        this.prefs.edit();
        this.adManager = new AdManager(getApplicationContext());

        this.thumbnailView = (ImageView) findViewById(R.id.imgThumbnail);
        downloadButton = (AppFontTextView) findViewById(R.id.tvDownload);
        this.backButton = (MaterialRippleLayout) findViewById(R.id.backButton);
        shareButton = (AppFontTextView) findViewById(R.id.tvShare);
        this.captureLayout = (RelativeLayout) findViewById(R.id.capturelay);
        this.progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        this.progressText = (TextView) findViewById(R.id.txtProgress);
        this.shimmerLayout = (AppShimmerLayout) findViewById(R.id.shimmer_View_Container);
        this.lockIcon = (ImageView) findViewById(R.id.img_lock);
        this.premiumLabel = (TextView) findViewById(R.id.textPremium);
        this.premiumBanner = (RelativeLayout) findViewById(R.id.premiumOverlay);

        // Starts idle with the button tappable, before any label is chosen.
        this.shimmerLayout.stopShimmer();
        downloadButton.setClickable(true);

        // The item list is static and owned by AppEmojiArtOnlineActivity. With no items there is
        // nothing to show, so the activity closes before reading position.
        if (AppEmojiArtOnlineActivity.visibleItems.size() <= 0) {
            finish();
            return;
        }

        // A skeleton placeholder covers the root layout and is handed to the native-ad loader
        // together with the ad frame.
        com.faltenreich.skeletonlayout.Skeleton skeleton = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.activityrootLayout));
        skeleton.showSkeleton();
        this.adManager.loadNativeInverse(this, (RelativeLayout) findViewById(R.id.ad_frame), "ArtNative", skeleton);

        this.position = getIntent().getIntExtra("position", 0);

        // If position is out of range, this block aborts silently. artFileName then stays null and
        // packType stays "FREE".
        try {
            this.packType = AppEmojiArtOnlineActivity.visibleItems.get(this.position).type;
            this.artFileName = AppEmojiArtOnlineActivity.visibleItems.get(this.position).name;

            StringBuilder pathBuilder = new StringBuilder();
            // Same folder that downloadArt and the callbacks test, so the initial label matches
            // the installed state.
            pathBuilder.append(OnlineDataPaths.getEmojiArtFilePath()).append("/" + this.artFileName);

            // With coins on, the banner shows. A free pack shows its type upper-cased with a
            // trailing space, e.g. "free" → "FREE ". Any other pack shows the lock and "Premium ".
            if (this.purchaseManager.isCoinConcept()) {
                this.premiumBanner.setVisibility(View.VISIBLE);
                if (CoinPrefs.isFreePlan(this.packType)) {
                    this.lockIcon.setVisibility(View.GONE);
                    this.premiumLabel.setText(this.packType.toUpperCase() + " ");
                } else {
                    this.lockIcon.setVisibility(View.VISIBLE);
                    this.premiumLabel.setText("Premium ");
                }
            } else {
                this.premiumBanner.setVisibility(View.GONE);
            }

            // Checked after the coin branch, so remove-ads hides the banner in every case.
            if (this.purchaseManager.isRemoveAds()) {
                this.premiumBanner.setVisibility(View.GONE);
            }

            // An installed item starts as "Delete" on a red background; otherwise the label is
            // "Download Emoji Art".
            if (!new File(pathBuilder.toString()).exists()) {
                downloadButton.setText("Download Emoji Art");
            } else {
                downloadButton.setText("Delete");
                downloadButton.setBackground(getResources().getDrawable(R.drawable.button_rounded_red_all_sides));
            }
        } catch (Exception e) {
        }

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppEmojiArtDetailActivity.this.onBackPressed();
            }
        });

        try {
            ((RequestBuilder) Glide.with(this)
                    .load(AppEmojiArtOnlineActivity.visibleItems.get(this.position).thumbnailUrl)
                    .placeholder(R.drawable.placeholder_rectangle))
                    .into(this.thumbnailView);
        } catch (Exception e) {
        }

        // Branches on the current label. Tapping "Delete" works offline; every other label needs
        // ActionCallback.isOnline to pass first.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if (AppEmojiArtDetailActivity.downloadButton.getText().equals("Delete") || ActionCallback.isOnline(AppEmojiArtDetailActivity.this)) {
                    // Disabled to ignore repeat taps. Each branch re-enables it when its work ends
                    // or fails.
                    AppEmojiArtDetailActivity.downloadButton.setClickable(false);

                    // "Done" only turns into "Delete". If setting the drawable throws, the
                    // activity is closed.
                    if (AppEmojiArtDetailActivity.downloadButton.getText().equals("Done")) {
                        try {
                            AppEmojiArtDetailActivity.downloadButton.setClickable(true);
                            AppEmojiArtDetailActivity.downloadButton.setText("Delete");
                            AppEmojiArtDetailActivity.downloadButton.setBackground(AppEmojiArtDetailActivity.this.getResources().getDrawable(R.drawable.button_rounded_red_all_sides));
                        } catch (Exception e) {
                            AppEmojiArtDetailActivity.this.finish();
                        }
                    } else if (AppEmojiArtDetailActivity.downloadButton.getText().equals("Delete")) {
                        // Same folder path as in onCreate. A directory is emptied first, then
                        // removed, and exists() confirms the outcome.
                        File file = new File(OnlineDataPaths.getEmojiArtFilePath() + "/" + AppEmojiArtDetailActivity.this.artFileName);
                        try {
                            if (file.isDirectory()) {
                                AppEmojiArtDetailActivity.this.deleteRecursively(file);
                            }
                            file.delete();
                            if (file.exists()) {
                                AppEmojiArtDetailActivity.downloadButton.setClickable(true);
                                Toast.makeText(AppEmojiArtDetailActivity.this, "Delete Failed..", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // On success the idle download state returns, with a green background
                            // instead of red.
                            Toast.makeText(AppEmojiArtDetailActivity.this, "Delete Successfully...", Toast.LENGTH_SHORT).show();
                            AppEmojiArtDetailActivity.downloadButton.setText("Download Emoji Art");
                            AppEmojiArtDetailActivity.this.shimmerLayout.stopShimmer();
                            AppEmojiArtDetailActivity.downloadButton.setBackground(AppEmojiArtDetailActivity.this.getResources().getDrawable(R.drawable.button_rounded_green_all_sides));
                            AppEmojiArtDetailActivity.downloadButton.setClickable(true);
                        } catch (Exception e2) {
                            Log.v("Exception :", e2.getMessage());
                        }
                    } else if (!AppEmojiArtDetailActivity.downloadButton.getText().equals("Extracting...")) {
                        try {
                            // Downloading waits until write-storage permission is granted. A
                            // refusal, or a popup closed without asking, turns the button back on.
                            PermissionHelper.showPermissionDialog(0, AppEmojiArtDetailActivity.this, new PermissionHelper.PermissionResultListener() {
                                @Override
                                public void onDialogResult(boolean shown) {
                                    if (!shown) {
                                        AppEmojiArtDetailActivity.downloadButton.setClickable(true);
                                    }
                                }

                                @Override
                                public void onPermissionsDenied() {
                                    Context appContext = AppEmojiArtDetailActivity.this.getApplicationContext();
                                    // Online only when the active network reports validated internet access
                                    boolean connected;
                                    try {
                                        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                                        // getActiveNetwork needs API 23 or later. A null network,
                                        // a null manager or any exception counts as offline.
                                        // Validated means the system has confirmed working
                                        // internet on that network.
                                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                                        connected = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                                    } catch (Exception e) {
                                        connected = false;
                                    }

                                    if (connected) {
                                        // Coins on: free packs download directly, and paid packs
                                        // download when remove-ads was bought. Otherwise the
                                        // bottom sheet below asks the user to unlock the pack.
                                        // Coins off: the download always starts.
                                        if (AppEmojiArtDetailActivity.this.purchaseManager.isCoinConcept()) {
                                            if (CoinPrefs.isFreePlan(AppEmojiArtDetailActivity.this.packType)) {
                                                AppEmojiArtDetailActivity.this.downloadArt();
                                            } else if (AppEmojiArtDetailActivity.this.purchaseManager.isRemoveAds()) {
                                                AppEmojiArtDetailActivity.this.downloadArt();
                                            } else {
                                                View bottomSheetView = View.inflate(AppEmojiArtDetailActivity.this.getApplicationContext(), R.layout.layout_bottomsheet_header_web, null);
                                                CFAlertDialog.Builder alertBuilder = new CFAlertDialog.Builder(AppEmojiArtDetailActivity.this);
                                                alertBuilder.setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET);
                                                alertBuilder.setHeaderView(bottomSheetView);
                                                alertBuilder.setTitle("Download EmojiArt Pack");
                                                alertBuilder.setMessage("Watch Reward Video Or Subscribe Premium Version");
                                                // Not cancelable by tapping outside, so the sheet
                                                // closes only through one of its buttons.
                                                alertBuilder.setCancelable(false);
                                                alertBuilder.addButton("Watch Video to Download", -1, -16711936, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogClickListener(AppEmojiArtDetailActivity.this, 3));

                                                // The premium button is added only when the pref
                                                // "isRemoveAdsOptionIsOn" is true, so the sheet has
                                                // two or three buttons.
                                                if (AppEmojiArtDetailActivity.this.prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
                                                    alertBuilder.addButton("Get Premium Version", -1, -16711936, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogButtonClickListener(AppEmojiArtDetailActivity.this, 4));
                                                }

                                                alertBuilder.addButton("Cancel", -1, -65536, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DismissClickListener(2));
                                                alertBuilder.create();
                                                alertBuilder.show();
                                            }
                                        } else {
                                            AppEmojiArtDetailActivity.this.downloadArt();
                                        }
                                    } else {
                                        // Offline at this point: the button is re-enabled and
                                        // nothing is downloaded.
                                        AppEmojiArtDetailActivity.downloadButton.setClickable(true);
                                        Toast.makeText(AppEmojiArtDetailActivity.this.getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                        } catch (Exception e3) {
                            Toast.makeText(AppEmojiArtDetailActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Offline and not in the "Delete" state, so no action is taken beyond
                    // re-enabling.
                    AppEmojiArtDetailActivity.downloadButton.setClickable(true);
                    Toast.makeText(AppEmojiArtDetailActivity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Captures captureLayout as an image, writes it to the app's external Pictures folder, and
        // sends it with the share text through a chooser.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                AppEmojiArtDetailActivity.this.captureLayout.setDrawingCacheEnabled(true);
                // The bitmap is taken while the drawing cache is on, and the cache is turned off
                // right after.
                Bitmap captureBitmap = Bitmap.createBitmap(AppEmojiArtDetailActivity.this.captureLayout.getDrawingCache());
                AppEmojiArtDetailActivity.this.captureLayout.setDrawingCacheEnabled(false);

                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                String shareText = AppEmojiArtDetailActivity.this.getString(R.string.str_share_text);
                String appLink = "\nhttps://play.google.com/store/apps/details?id=" + AppEmojiArtDetailActivity.this.getPackageName() + "\n";
                shareIntent.putExtra("android.intent.extra.TEXT", shareText + appLink);

                Uri imageUri = null;
                try {
                    File shareImage = new File(AppEmojiArtDetailActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Share_Image.png");
                    FileOutputStream outputStream = new FileOutputStream(shareImage);
                    // PNG is lossless, so Android ignores the quality value of 90 for this format.
                    captureBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                    outputStream.close();
                    // The authority is the package name plus ".externalfiles". It must match a
                    // FileProvider declared in the manifest, or getUriForFile throws.
                    imageUri = FileProvider.getUriForFile(AppEmojiArtDetailActivity.this, AppEmojiArtDetailActivity.this.getApplicationContext().getPackageName() + ".externalfiles", shareImage);
                } catch (IOException e) {
                }

                // If writing the file failed, imageUri is still null here and only the text extra
                // carries content.
                shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
                shareIntent.setType("image/*");
                Intent chooser = Intent.createChooser(shareIntent, "Share via");
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppEmojiArtDetailActivity.this.startActivity(chooser);
            }
        });
    }

    /**
     * Cleanup runs only when the activity is really finishing, not when it is recreated.
     * Exceptions are swallowed so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        if (isFinishing()) {
            try {
                if (this.downloadId != 0) {
                    PRDownloader.cancelAll();
                }
                Glide.with(this).onDestroy();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    /**
     * Unzips the downloaded pack off the main thread. onPostExecute then runs on the main thread
     * and hands over to PackDownloadRunnable after a delay.
     */
    public final class ExtractTask extends AsyncTask<Void, Void, Void> {
        /**
         * Reference to the outer activity, available to code that is given this task, such as
         * PackDownloadRunnable.
         */
        public final AppEmojiArtDetailActivity activity = AppEmojiArtDetailActivity.this;
        public final String zipPath;

        public ExtractTask(String path) {
            this.zipPath = path;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Extracts straight into storageDir, not into a new folder. Later checks for
            // storageDir/<name> pass only if the archive itself creates that entry.
            ZipExtractor.extract(this.zipPath, AppEmojiArtDetailActivity.this.storageDir.getAbsolutePath());
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // The Handler binds to the looper of the calling thread, which is the main thread
                // in onPostExecute. The runnable is posted 1000 ms later.
                new Handler().postDelayed(new PackDownloadRunnable(this), 1000L);
            } catch (Exception e) {
                // Reached only if posting throws. It then applies the same ad rule and label
                // update as the download callbacks.
                if (AppEmojiArtDetailActivity.this.purchaseManager.isCoinConcept()) {
                    if (CoinPrefs.isFreePlan(AppEmojiArtDetailActivity.this.packType)) {
                        AppEmojiArtDetailActivity.showRewardAd(AppEmojiArtDetailActivity.this);
                    } else if (AppEmojiArtDetailActivity.this.prefs.getBoolean("isPaidThemeShowFull", false) &&
                            !CoinPrefs.isFreePlan(AppEmojiArtDetailActivity.this.packType)) {
                        AppEmojiArtDetailActivity.showRewardAd(AppEmojiArtDetailActivity.this);
                    }
                } else if (!AppEmojiArtDetailActivity.this.purchaseManager.isCoinConcept()) {
                    AppEmojiArtDetailActivity.showRewardAd(AppEmojiArtDetailActivity.this);
                }

                if (!new File(AppEmojiArtDetailActivity.this.storageDir.getAbsolutePath() + File.separator + AppEmojiArtDetailActivity.this.artFileName).exists()) {
                    AppEmojiArtDetailActivity.downloadButton.setText("Download Emoji Art");
                    AppEmojiArtDetailActivity.this.shimmerLayout.stopShimmer();
                    Toast.makeText(AppEmojiArtDetailActivity.this, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                } else {
                    AppEmojiArtDetailActivity.downloadButton.setClickable(true);
                    AppEmojiArtDetailActivity.downloadButton.setText("Done");
                }
            }
        }
    }
}
