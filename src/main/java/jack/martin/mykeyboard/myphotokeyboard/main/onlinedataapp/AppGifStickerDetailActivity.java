/*
 * Shows one GIF sticker pack, picked from AppGifStickersOnlineActivity.visibleGifs by the intent's
 * "position" extra, and lets the user download, delete or share it. onCreate reads the pack's tier
 * and name and checks whether the pack is already on disk. It then builds the grid's GifItem
 * either from the remote list entry or by scanning the extracted folder, and wires the buttons.
 * The download button's text doubles as its state: "Download Sticker" leads through permission,
 * connectivity and premium gating to startDownload, the PRDownloader callbacks and ExtractTask
 * move it through "Extracting..." to "Done", and "Done" becomes "Delete". Most steps test whether
 * the <gif sticker path>/<packName> folder exists to choose between the fresh and already-present
 * cases, and finished downloads may trigger a reward ad through showRewardAd.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.downloader.Progress;

import ads.AdManager;
import app.emoji.download.DialogActionClickListener;
import app.emoji.download.SimpleDismissListener;
import app.keyboard.listeners.DialogButtonClickListener;
import app.prefs.CoinPrefs;
import app.sticker.GifItem;
import app.sticker.GlideScrollListener;
import app.sticker.ImageItem;
import app.sticker.StickerAdapter;
import app.wallpaper.DeviceUtils;
import zip.ZipExtractor;
import androidx.appcompat.app.AppCompatActivity;
import callbacks.ActionCallback;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import prefs.PrefsHelper;
import com.downloader.request.DownloadRequest;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.AppFontTextView;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import android.view.WindowManager;

/**
 * Fields here are shared between onCreate's click handlers, the PRDownloader callbacks and
 * ExtractTask, so a value such as packName or stickerDirectory set in one place is read in the
 * others.
 */
public class AppGifStickerDetailActivity extends AppCompatActivity {
    public MaterialRippleLayout backButton;
    /**
     * Default kept when the lookup in onCreate throws before the list entry's tier is assigned.
     */
    public String packTier = "FREE";
    public String packName;
    /**
     * Set only in startDownload, so the progress, completion and extraction code that reads it
     * relies on startDownload having run first.
     */
    public File stickerDirectory;
    public RecyclerView recyclerView;
    /**
     * Zero until request.start returns an id; onBackPressed and onDestroy treat a nonzero value as
     * the sign that a download was started here.
     */
    public int downloadId = 0;
    /**
     * Static, so these references outlive this activity; onDestroy clears each one only when it
     * still points to this instance's view.
     */
    public static AppFontTextView downloadButton, shareButton;
    public ImageView previewImage;
    public int position;
    /**
     * Set in onCreate from whether the pack folder exists and cleared after a successful delete;
     * it selects the grid's data source and the share image source.
     */
    public boolean downloaded;
    public AdManager adManager;

    public SharedPreferences preferences;
    public ProgressBar progressBar;
    public TextView progressText;
    public CoinPrefs premiumChecker;
    public RelativeLayout premiumBadgeLayout;
    public TextView premiumLabel;
    public ImageView premiumIcon;

    public AppShimmerLayout shimmerLayout;

    @SuppressLint("WrongConstant")
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Exactly API 26 gets -1 (unspecified orientation); every other level is locked to 1
        // (portrait).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DeviceUtils.applyFullScreen(this, getWindow());

        setContentView(R.layout.app_activity_gif_sticker_detail);

        // Coin settings, shared preferences and the ad manager are built from the application
        // context and used later by the gating and ad code.
        premiumChecker = new CoinPrefs(getApplicationContext());
        preferences = PrefsHelper.getPrefs(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        adManager = new AdManager(getApplicationContext());

        previewImage = findViewById(R.id.image_preview);
        downloadButton = (AppFontTextView) findViewById(R.id.download_btn);
        backButton = (MaterialRippleLayout) findViewById(R.id.back_btn);
        shareButton = (AppFontTextView) findViewById(R.id.share_btn);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.imagePreviewLayout);
        progressBar = findViewById(R.id.progress);
        progressText = findViewById(R.id.progress_text);

        shimmerLayout = findViewById(R.id.shimmerLayout);

        premiumIcon = findViewById(R.id.premiumIcon);
        premiumLabel = findViewById(R.id.premiumLabel);
        premiumBadgeLayout = findViewById(R.id.premiumBadgeLayout);

        // The shimmer runs only while a download is in progress; onProgress starts it and the
        // finishing paths stop it.
        shimmerLayout.stopShimmer();
        downloadButton.setClickable(true);

        // The pack list is the static visibleGifs of the list screen; when it is empty there is
        // nothing to show and the activity finishes at the end of onCreate.
        if (AppGifStickersOnlineActivity.visibleGifs.size() > 0) {

            // The skeleton placeholder over relad1 is handed to loadBanner together with the ad
            // container relad.
            com.faltenreich.skeletonlayout.Skeleton skeleton = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.relad1));
            skeleton.showSkeleton();
            adManager.loadBanner(this, (RelativeLayout) findViewById(R.id.relad), "GifNative", skeleton);

            // Index into visibleGifs; defaults to 0 when the extra is missing.
            position = getIntent().getIntExtra("position", 0);

            // Any failure here, such as a position past the end of the list, is swallowed, leaving
            // packTier "FREE", packName null and downloaded false.
            try {
                packTier = AppGifStickersOnlineActivity.visibleGifs.get(position).tier;
                packName = AppGifStickersOnlineActivity.visibleGifs.get(position).name;

                String selectedFilePath = OnlineDataPaths.getGifStickerPath() + "/" + packName;

                // When the coin concept is on, the badge shows the tier name for free packs and
                // "Premium" with an icon otherwise; remove-ads hides the badge in every case.
                if (premiumChecker.isCoinConcept()) {
                    premiumBadgeLayout.setVisibility(View.VISIBLE);
                    if (CoinPrefs.isFreePlan(packTier)) {
                        premiumIcon.setVisibility(View.GONE);
                        premiumLabel.setText(packTier.toUpperCase() + " ");
                    } else {
                        premiumIcon.setVisibility(View.VISIBLE);
                        premiumLabel.setText("Premium ");
                    }
                } else {
                    premiumBadgeLayout.setVisibility(View.GONE);
                }

                if (premiumChecker.isRemoveAds()) {
                    premiumBadgeLayout.setVisibility(View.GONE);
                }

                // Whether the extracted pack folder exists decides the starting mode: missing
                // offers a download, present offers a delete with the delete background.
                File selectedFile = new File(selectedFilePath);
                if (!selectedFile.exists()) {
                    downloaded = false;
                    downloadButton.setText("Download Sticker");
                } else {
                    downloaded = true;
                    downloadButton.setText("Delete");
                    downloadButton.setBackground(getResources().getDrawable(R.drawable.app_delete_button));
                }
            } catch (Exception e) {

            }

            backButton.setOnClickListener(view -> {
                onBackPressed();
            });

            // The preview view is hidden, yet Glide still loads the thumbnail into it.
            previewImage.setVisibility(View.GONE);
            try {
                RequestBuilder requestBuilder = Glide.with(this)
                        .load(AppGifStickersOnlineActivity.visibleGifs.get(position).thumbnailUrl)
                        .placeholder(R.drawable.app_ic_finding_place);
                requestBuilder.into(previewImage);

            } catch (Exception e) {

            }
            // When the pack is not downloaded, the remote list entry feeds the grid; otherwise a
            // GifItem is rebuilt from the files under OnlineDataPaths.animStickersPath/<packName>.
            GifItem gifItem;
            if (!downloaded) {
                gifItem = AppGifStickersOnlineActivity.visibleGifs.get(position);
            } else {
                String dir = OnlineDataPaths.animStickersPath + "/" + packName;
                File file = new File(dir);

                // listFiles returns null when the folder is missing or unreadable; gifItem then
                // stays an empty GifItem with no name or images.
                File[] listFile = file.listFiles();
                gifItem = new GifItem();
                if (listFile != null) {
                    try {
                        gifItem.name = file.getName();
                        file.getPath();

                        ArrayList<ImageItem> gifList = new ArrayList<>();
                        // Top-level scan: icon.png and preview_img.webp become the pack icon and
                        // share preview, and each remaining directory is read as a set of
                        // stickers.
                        for (File file1 : listFile) {
                            if (file1.getName().equals("icon.png")) {
                                gifItem.iconPath = file1.getPath();
                            } else if (file1.getName().equals("preview_img.webp")) {
                                gifItem.previewPath = file1.getPath();
                            } else if (!file1.getName().equals("preview_img.webp") && file1.isDirectory()) {
                                // A pack of 7 entries keeps its animated files in the "gif" folder
                                if (listFile.length == 7 && file1.getName().equals("gif")) {
                                } else {
                                    // Inside a sticker folder, icon.png becomes subIconPath, .json
                                    // files are skipped and every other file becomes one
                                    // ImageItem.
                                    File[] files = file1.listFiles();
                                    for (int j = 0; j < files.length; j++) {
                                        if (files[j].getName().equals("icon.png")) {
                                            gifItem.subIconPath = files[j].getPath();

                                        } else if (!files[j].getName().contains(".json")) {
                                            String iconName = files[j].getName();
                                            String contentIconPath = files[j].getPath();
                                            String gifPath = "";
                                            // With 7 top-level entries each sticker gets a
                                            // matching animated file: "smile.webp" becomes
                                            // "smile.gif" and gifPath "<pack>/gif/smile.gif". A
                                            // name with no dot makes substring throw, which the
                                            // outer catch absorbs, so gifItem.images is never set.
                                            switch (listFile.length) {
                                                case 7:
                                                    iconName = iconName.substring(0, iconName.lastIndexOf(".")) + ".gif";
                                                    gifPath = file.getPath() + "/gif/" + iconName;
                                                    break;
                                                default:
                                                    break;
                                            }
                                            ImageItem imageItem = new ImageItem();
                                            imageItem.path = contentIconPath;
                                            // For other pack sizes gifPath keeps the ImageItem
                                            // default.
                                            if (listFile.length == 7) {
                                                imageItem.gifPath = gifPath;
                                            }
                                            gifList.add(imageItem);
                                        }
                                    }
                                }
                            }
                        }
                        gifItem.images = gifList;
                    } catch (Exception e) {

                    }
                }
            }


            RequestManager requestManager = Glide.with(this);

            recyclerView = findViewById(R.id.rv1);
            recyclerView.setNestedScrollingEnabled(false);
            // Four stickers per row.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives whichever GifItem was chosen above together with the downloaded
            // flag, so remote and local packs go through the same adapter.
            StickerAdapter stickerAdapter = new StickerAdapter(this, requestManager, gifItem, downloaded);
            recyclerView.setAdapter(stickerAdapter);
            recyclerView.addOnScrollListener(new GlideScrollListener(requestManager));

            // The label is the state. Only "Delete" works offline; every other label first needs
            // ActionCallback.isOnline. The button is made non-clickable at once to block repeated
            // taps, and the branches below and the download callbacks turn it back on.
            downloadButton.setOnClickListener(v -> {
                if (downloadButton.getText().equals("Delete") || ActionCallback.isOnline(AppGifStickerDetailActivity.this)) {
                    downloadButton.setClickable(false);
                    // After a download or extraction reports "Done", the next tap only switches
                    // the button into delete mode.
                    if (downloadButton.getText().equals("Done")) {
                        try {


                            downloadButton.setClickable(true);
                            downloadButton.setText("Delete");
                            downloadButton.setBackground(getResources().getDrawable(R.drawable.app_delete_button));

                        } catch (Exception e) {
                            finish();
                        }
                    } else if (downloadButton.getText().equals("Delete")) {
                        // Delete removes the whole pack folder; if the folder still exists
                        // afterwards the attempt counts as failed and the label stays "Delete" so
                        // the user can retry.
                        String deletePath = OnlineDataPaths.getGifStickerPath() + "/" + packName;
                        File file = new File(deletePath);
                        try {
                            if (file.isDirectory()) {
                                deleteRecursively(file);
                            }
                            // For a directory, deleteRecursively has already removed the root, so
                            // this call matters when the path is a plain file.
                            file.delete();
                            if (file.exists()) {
                                downloadButton.setClickable(true);
                                Toast.makeText(AppGifStickerDetailActivity.this, "Delete Failed..", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Clearing the flag moves the share button to the grid-snapshot path.
                            downloaded = false;
                            Toast.makeText(AppGifStickerDetailActivity.this, "Delete Successfull..", Toast.LENGTH_SHORT).show();
                            downloadButton.setText("Download Sticker");
                            shimmerLayout.stopShimmer();
                            downloadButton.setBackground(getResources().getDrawable(R.drawable.app_download_button));
                            downloadButton.setClickable(true);
                        } catch (Exception e) {
                            Log.v("Exception :", e.getMessage());
                        }

                    } else if (downloadButton.getText().equals("Extracting...")) {

                    } else {

                        try {
                            // PermissionHelper gets request code 0 and WRITE_EXTERNAL_STORAGE; the
                            // connectivity check and download run in its onPermissionsDenied
                            // callback, while onDialogResult only restores the button on a false
                            // result.
                            PermissionHelper.showPermissionDialog(0, AppGifStickerDetailActivity.this, new PermissionHelper.PermissionResultListener() {
                                @Override
                                public void onPermissionsDenied() {

                                    // Requires a validated internet connection
                                    boolean connected;
                                    try {
                                        // getActiveNetwork can return null, which makes the
                                        // capabilities null too; that case and any thrown
                                        // exception both count as offline.
                                        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                                        connected = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                                    } catch (Exception e) {
                                        connected = false;
                                    }

                                    if (connected) {



                                        // The download starts at once when the coin concept is
                                        // off, when the pack is free, or when remove-ads is
                                        // active; a paid pack without remove-ads gets a
                                        // bottom-sheet choice instead.
                                        if (premiumChecker.isCoinConcept()) {
                                            if (CoinPrefs.isFreePlan(packTier)) {
                                                startDownload();
                                            } else {
                                                if (!premiumChecker.isRemoveAds()) {
                                                    // The sheet cannot be cancelled by tapping outside;
                                                    // it offers the reward video, a premium button only
                                                    // when the "isRemoveAdsOptionIsOn" preference is
                                                    // true, and Cancel.
                                                    View customView = View.inflate(getApplicationContext(), R.layout.app_premium_dialog, null);
                                                    CFAlertDialog.Builder builder = new CFAlertDialog.Builder(AppGifStickerDetailActivity.this);
                                                    builder.setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET);
                                                    builder.setHeaderView(customView);

                                                    builder.setTitle("Download Gif Sticker Pack");
                                                    builder.setMessage("Watch Reward Video Or Subscribe Premium Version");
                                                    builder.setCancelable(false);
                                                    builder.addButton("Watch Video to Download", -1, Color.GREEN, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogButtonClickListener(AppGifStickerDetailActivity.this, 5));
                                                    if (preferences.getBoolean("isRemoveAdsOptionIsOn", false))
                                                        builder.addButton("Get Premium Version", -1, Color.GREEN, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionClickListener(AppGifStickerDetailActivity.this, 5));
                                                    builder.addButton("Cancel", -1, Color.RED, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new SimpleDismissListener(2));

                                                    builder.create();
                                                    builder.show();
                                                } else {
                                                    startDownload();
                                                }
                                            }
                                        } else {
                                            startDownload();
                                        }

                                    } else {
                                        // When there is no validated network the button is
                                        // re-enabled so the user can retry.
                                        downloadButton.setClickable(true);
                                        Toast.makeText(getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onDialogResult(boolean z) {
                                    // A refusal, or a popup closed without asking, turns the button back on.
                                    if (!z) {
                                        downloadButton.setClickable(true);
                                    }
                                }
                            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});

                        } catch (Exception e) {
                            Toast.makeText(AppGifStickerDetailActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    downloadButton.setClickable(true);
                    Toast.makeText(AppGifStickerDetailActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });

            // Lambdas need an effectively final local, and gifItem is assigned in two branches, so
            // it is copied here.
            GifItem finalGifItem = gifItem;
            shareButton.setOnClickListener(view -> {
                try {
                    Uri imageUri = null;
                    // A downloaded pack shares its preview_img.webp; a null previewPath makes new
                    // File throw and ends in the toast below. Otherwise the visible grid is
                    // captured and written out by saveShareImage.
                    if (downloaded) {
                        File myImage = new File(finalGifItem.previewPath);
                        imageUri = FileProvider.getUriForFile(AppGifStickerDetailActivity.this, getApplicationContext().getPackageName() + ".externalfiles", myImage);
                    } else {
                        // The drawing cache is enabled only long enough to copy the snapshot into
                        // a new Bitmap.
                        recyclerView.setDrawingCacheEnabled(true);
                        Bitmap icon = Bitmap.createBitmap(recyclerView.getDrawingCache());
                        recyclerView.setDrawingCacheEnabled(false);
                        imageUri = saveShareImage(icon);
                    }
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The share text is the app's share string followed by its store listing link,
                    // built from the package name.
                    String str = getString(R.string.app_share_text) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n";
                    share.putExtra(Intent.EXTRA_TEXT, str);
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    share.setType("image/*");
                    Intent chooser = Intent.createChooser(share, "Share via");
                    // setFlags replaces the chooser's flags with NEW_TASK.
                    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(chooser);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Something went to wrong! Try Again!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Depth-first, so children are removed before their parent, because File.delete fails on a
     * non-empty directory. A null listFiles result makes the loop throw, so callers must catch;
     * the delete branch of the click handler does.
     */
    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) deleteRecursively(child);
        }

        file.delete();
    }

    /**
     * PRDownloader.cancelAll stops every request in that library, not only this pack's; the call
     * is skipped when no download was started here.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (downloadId != 0) {
                PRDownloader.cancelAll();
            }
        } catch (Exception e) {

        }
        finish();
    }

    @Override
    public final void onDestroy() {
        // Downloads and Glide requests are torn down only when the activity is really finishing,
        // not on a configuration change.
        if (isFinishing()) {
            try {
                if (downloadId != 0) {
                    PRDownloader.cancelAll();
                }
                Glide.with(this).onDestroy();
            } catch (Exception e) {

            }
        }
        // The static buttons are cleared only while they still hold this instance's views, so a
        // newer instance that has already replaced them keeps its own.
        if (downloadButton == findViewById(R.id.download_btn)) {
            downloadButton = null;
        }
        if (shareButton == findViewById(R.id.share_btn)) {
            shareButton = null;
        }
        super.onDestroy();
    }

    /**
     * Starts the pack download unless a relative "<packName>.zip" path or the extracted pack
     * folder already exists. mkdir creates only the last folder level, so its parent must already
     * exist. Any exception, such as a missing list entry, is swallowed here.
     */
    public final void startDownload() {
        stickerDirectory = new File(OnlineDataPaths.getGifStickerPath() + "/");
        if (!stickerDirectory.exists())
            stickerDirectory.mkdir();

        try {
            if (!new File(packName + ".zip").exists()) {
                if (!new File(stickerDirectory.getAbsolutePath() + File.separator + packName).exists()) {
                    // The archive is saved as <packName>.zip beside the pack folders, and the id
                    // from request.start is kept in downloadId for cancellation.
                    DownloadRequest request = PRDownloader.download(AppGifStickersOnlineActivity.visibleGifs.get(position).downloadUrl,
                                    stickerDirectory.getAbsolutePath(),
                                    packName + ".zip")
                            .build();
                    // Start, pause and cancel events get empty listeners.
                    request.setOnStartOrResumeListener(new NoOpAction());
                    request.setOnPauseListener(new NoOpDefaultCallback());
                    request.setOnCancelListener(new NoOpListener());
                    request.setOnProgressListener(new OnProgressListener() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onProgress(Progress progress) {
                            // While the pack folder does not exist yet, the first progress event
                            // swaps the button for the progress bar and text and starts the
                            // shimmer.
                            if (!new File(stickerDirectory.getAbsolutePath() + File.separator + packName).exists()) {
                                if (progressBar.getVisibility() == View.GONE) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressText.setVisibility(View.VISIBLE);

                                    shimmerLayout.startShimmer();
                                    downloadButton.setVisibility(View.GONE);

                                }
                                // Example: currentBytes 3,000,000 of totalBytes 12,000,000 gives
                                // 3,000,000 * 100.0 / 12,000,000 = 25.0, which is stored as 25.
                                int currentPercentage = (int) ((int) progress.currentBytes * 100.0f / (int) progress.totalBytes);
                                progressBar.setProgress(currentPercentage);
                                // At 100 the bar gives way to the button labelled "Extracting...",
                                // which the click handler ignores until ExtractTask finishes.
                                if (currentPercentage == 100) {
                                    progressBar.setVisibility(View.GONE);
                                    progressText.setVisibility(View.GONE);
                                    downloadButton.setVisibility(View.VISIBLE);
                                    downloadButton.setText("Extracting...");
                                }
                            } else {
                                // If the folder has appeared in the meantime, the pack is treated
                                // as present.
                                downloadButton.setClickable(true);
                                downloadButton.setText("Done");
                            }
                        }
                    });
                    downloadId = request.start(new OnDownloadListener() {
                        @Override
                        public void onError(Error error) {
                            // The ad rule runs first: a reward ad is offered when the coin concept
                            // is off, when the pack is free, or for a paid pack when the
                            // "isPaidThemeShowFull" preference is true. The UI then resets to
                            // download mode unless the pack folder already exists.
                            String p = stickerDirectory.getAbsolutePath() + File.separator + packName;

                            if (premiumChecker.isCoinConcept()) {
                                if (CoinPrefs.isFreePlan(packTier)) {
                                    showRewardAd(AppGifStickerDetailActivity.this);
                                } else {
                                    if (preferences.getBoolean("isPaidThemeShowFull", false) && !CoinPrefs.isFreePlan(packTier)) {
                                        showRewardAd(AppGifStickerDetailActivity.this);
                                    }
                                }
                            } else {

                                if (!premiumChecker.isCoinConcept()) {
                                    showRewardAd(AppGifStickerDetailActivity.this);
                                }
                            }


                            if (!new File(p).exists()) {
                                progressBar.setVisibility(View.GONE);
                                progressText.setVisibility(View.GONE);
                                shimmerLayout.stopShimmer();
                                downloadButton.setVisibility(View.VISIBLE);
                                downloadButton.setClickable(true);
                                downloadButton.setText("Download Sticker");
                                Toast.makeText(AppGifStickerDetailActivity.this, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                            } else {
                                downloadButton.setClickable(true);
                                downloadButton.setText("Done");
                            }
                        }

                        @SuppressLint("WrongConstant")
                        @Override
                        public void onDownloadComplete() {
                            // A fresh download goes to ExtractTask, which unpacks the zip off the
                            // main thread while the shimmer keeps running. A folder that is
                            // already present goes straight to "Done" with the same ad rule as
                            // onError.
                            if (!new File(stickerDirectory.getAbsolutePath() + File.separator + packName).exists()) {
                                downloadButton.setText("Extracting...");

                                progressBar.setVisibility(View.GONE);
                                progressText.setVisibility(View.GONE);
                                downloadButton.setVisibility(View.VISIBLE);

                                String zipPath = stickerDirectory.getAbsolutePath() + File.separator + packName + ".zip";
                                new ExtractTask(zipPath).execute();
                            } else {
                                downloadButton.setClickable(true);
                                String downloadPath = stickerDirectory.getAbsolutePath();
                                downloadButton.setText("Done");
                                shimmerLayout.stopShimmer();
                                if (premiumChecker.isCoinConcept()) {
                                    if (CoinPrefs.isFreePlan(packTier)) {
                                        showRewardAd(AppGifStickerDetailActivity.this);
                                    } else {
                                        if (preferences.getBoolean("isPaidThemeShowFull", false) && !CoinPrefs.isFreePlan(packTier)) {
                                            showRewardAd(AppGifStickerDetailActivity.this);
                                        }
                                    }
                                } else {

                                    if (!premiumChecker.isCoinConcept()) {
                                        showRewardAd(AppGifStickerDetailActivity.this);
                                    }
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
     * Writes the bitmap as Share_Image.png in the app's external Pictures folder, overwriting the
     * previous share image, and returns a content URI from the same ".externalfiles" provider. PNG
     * is lossless, so the quality value 90 has no effect. On IOException the result is null, and
     * the share intent then carries a null stream.
     */
    public final Uri saveShareImage(Bitmap image) {
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Share_Image.png");
            FileOutputStream out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            return FileProvider.getUriForFile(AppGifStickerDetailActivity.this, getApplicationContext().getPackageName() + ".externalfiles", file);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Unpacks the downloaded zip on a background thread, then on the main thread deletes the
     * archive and sets the final button state. Extraction targets the parent sticker folder, and
     * the later existence checks look for <dir>/<packName>, so that folder must come from the
     * archive's own entries.
     */
    public final class ExtractTask extends AsyncTask<Void, Void, Void> {

        public final String zipPath;

        public ExtractTask(String zipPath) {
            this.zipPath = zipPath;
        }

        @Override
        public final Void doInBackground(Void... voids) {
            String destPath = stickerDirectory.getAbsolutePath();
            ZipExtractor.extract(zipPath, destPath);
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // The zip is deleted even when the activity is finishing, because the isFinishing
                // check that skips all UI updates comes after it.
                new File(stickerDirectory.getAbsolutePath() + File.separator + packName + ".zip").delete();
                if (isFinishing()) {
                    return;
                }
                // On success: a toast, the "Done" label, the shimmer stopped, and the same ad rule
                // as the download callbacks.
                Toast.makeText(AppGifStickerDetailActivity.this, "Pack " + packName + " Downloaded..", Toast.LENGTH_SHORT).show();
                downloadButton.setClickable(true);
                downloadButton.setText("Done");
                shimmerLayout.stopShimmer();
                if (premiumChecker.isCoinConcept()) {
                    if (CoinPrefs.isFreePlan(packTier)) {
                        showRewardAd(AppGifStickerDetailActivity.this);
                    } else {
                        if (preferences.getBoolean("isPaidThemeShowFull", false) && !CoinPrefs.isFreePlan(packTier)) {
                            showRewardAd(AppGifStickerDetailActivity.this);
                        }
                    }
                } else {

                    if (!premiumChecker.isCoinConcept()) {
                        showRewardAd(AppGifStickerDetailActivity.this);
                    }
                }
            } catch (Exception e) {
                // If the success path throws, the UI resets to "Download Sticker" under the same
                // ad rule; if that throws too, the nested catch chooses between a reset and "Done"
                // by whether the pack folder exists.
                try {
                    downloadButton.setText("Download Sticker");
                    shimmerLayout.stopShimmer();
                    Toast.makeText(AppGifStickerDetailActivity.this, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                    if (premiumChecker.isCoinConcept()) {
                        if (CoinPrefs.isFreePlan(packTier)) {
                            showRewardAd(AppGifStickerDetailActivity.this);
                        } else {
                            if (preferences.getBoolean("isPaidThemeShowFull", false) && !CoinPrefs.isFreePlan(packTier)) {
                                showRewardAd(AppGifStickerDetailActivity.this);
                            }
                        }
                    } else {

                        if (!premiumChecker.isCoinConcept()) {
                            showRewardAd(AppGifStickerDetailActivity.this);
                        }
                    }
                } catch (Exception e1) {
                    String p = stickerDirectory.getAbsolutePath() + File.separator + packName;

                    if (premiumChecker.isCoinConcept()) {
                        if (CoinPrefs.isFreePlan(packTier)) {
                            showRewardAd(AppGifStickerDetailActivity.this);
                        } else {
                            if (preferences.getBoolean("isPaidThemeShowFull", false) && !CoinPrefs.isFreePlan(packTier)) {
                                showRewardAd(AppGifStickerDetailActivity.this);
                            }
                        }
                    } else {

                        if (!premiumChecker.isCoinConcept()) {
                            showRewardAd(AppGifStickerDetailActivity.this);
                        }
                    }


                    if (!new File(p).exists()) {
                        downloadButton.setText("Download Sticker");
                        shimmerLayout.stopShimmer();
                        Toast.makeText(AppGifStickerDetailActivity.this, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                    } else {
                        downloadButton.setClickable(true);
                        downloadButton.setText("Done");
                    }
                }
            }
        }
    }

    /**
     * Static helper so the download listeners and ExtractTask can call it with the activity; it
     * forwards to AdManager.maybeShowFull under the "GifReward" placement.
     */
    public static void showRewardAd(AppGifStickerDetailActivity act) {
        act.adManager.maybeShowFull(act, "GifReward", new ActionCallback(26));
    }
}
