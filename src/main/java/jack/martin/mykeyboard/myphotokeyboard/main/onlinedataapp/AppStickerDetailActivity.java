/*
 * Shows one online sticker pack, chosen from AppStickersOnlineActivity.shownStickers by the
 * intent's "position" extra, and lets the user download, delete or share it. onCreate checks
 * whether a folder named after the pack exists under OnlineDataPaths.getStickerPath(). If it does,
 * it builds a GifItem from the files on disk; if not, it uses the online item. Either one feeds a
 * four-column StickerAdapter grid. The action button's text doubles as its state, and a download
 * moves through startDownload, the PRDownloader callbacks and ExtractZipTask, each of which
 * rewrites that text and the button's clickability. Ads are shown through AdManager after a
 * download finishes or fails, gated by CoinPrefs settings.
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

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.AppFontTextView;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import ads.AdManager;
import callbacks.ActionCallback;
import app.emoji.download.DialogActionClickListener;
import app.emoji.download.SimpleDismissListener;
import app.keyboard.listeners.DialogButtonClickListener;
import app.prefs.CoinPrefs;
import app.sticker.GifItem;
import app.sticker.GlideScrollListener;
import app.sticker.ImageItem;
import app.sticker.StickerAdapter;
import app.wallpaper.DeviceUtils;
import androidx.appcompat.app.AppCompatActivity;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;
import prefs.PrefsHelper;
import zip.ZipExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import android.view.WindowManager;
import com.downloader.OnPauseListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.OnCancelListener;

/**
 * Keeps the pack's download state in instance fields. The two buttons are held in static fields,
 * so any code that reaches them through the class sees the views of the most recently created
 * instance.
 */
public class AppStickerDetailActivity extends AppCompatActivity {
    /**
     * Pack name from the shown list. It is both the folder name under the sticker path and the
     * base name of the downloaded ".zip".
     */
    public String stickerName;
    public SharedPreferences prefs;
    public File stickerDir;
    /**
     * True when the pack folder existed at creation. A successful delete sets it back to false. It
     * selects both the grid's data source and the share source.
     */
    public boolean downloaded;
    /**
     * Holds the id returned by PRDownloader's start. Any value other than 0 means a download was
     * started, and back and destroy then cancel downloads.
     */
    public int downloadId = 0;
    public CoinPrefs premiumManager;
    public RecyclerView stickerGrid;
    public ImageView previewImage;
    public MaterialRippleLayout backRipple;
    /**
     * Static, so it outlives this activity until onDestroy clears it. Its text is read back as the
     * state of the download/delete flow.
     */
    public static AppFontTextView actionButton;
    public static AppFontTextView shareButton;
    public AppShimmerLayout shimmerLayout;
    public ImageView premiumBadge;
    public TextView badgeText;
    public RelativeLayout premiumLayout;
    public ProgressBar progressBar;
    public AppFontTextView progressText;
    /**
     * Tier of the pack. It stays "FREE" if reading the list entry throws, and it is passed to
     * CoinPrefs.isFreePlan for every badge and ad decision.
     */
    public String packType = "FREE";
    /**
     * Index into AppStickersOnlineActivity.shownStickers, read from the intent with a default of
     * 0.
     */
    public int position;
    public AdManager adHelper;

    /**
     * Every ad shown by this screen goes through this one call, which uses the "StickerReward"
     * placement and a fresh ActionCallback.
     */
    public static void showRewardAd(AppStickerDetailActivity Activity) {
        Activity.adHelper.maybeShowFull(Activity, "StickerReward", new ActionCallback(27));
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On API 26 exactly, orientation is left unspecified (-1). Every other level locks it to
        // portrait (1).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        // Keeps the display awake while this activity is in front, including during a download and
        // extraction.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.activity_app_sticker_detail);
        // CoinPrefs answers isCoinConcept and isRemoveAds, and those answers drive the badge, the
        // purchase dialog and the ad gating below.
        premiumManager = new CoinPrefs(getApplicationContext());
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        prefs.edit();
        adHelper = new AdManager(getApplicationContext());
        previewImage = (ImageView) findViewById(R.id.stickerIcon);
        actionButton = (AppFontTextView) findViewById(R.id.actionButton);
        backRipple = (MaterialRippleLayout) findViewById(R.id.backRipple);
        shareButton = (AppFontTextView) findViewById(R.id.share);
        // These three views are looked up by raw numeric ids rather than R constants. Of the
        // three, only the progress bar and its text are used afterwards.
        RelativeLayout layout = (RelativeLayout) findViewById(2131428356);
        progressBar = (ProgressBar) findViewById(2131427750);
        progressText = (AppFontTextView) findViewById(2131429265);
        shimmerLayout = (AppShimmerLayout) findViewById(R.id.shimmerLayout);
        premiumBadge = (ImageView) findViewById(R.id.premiumBadge);
        badgeText = (TextView) findViewById(R.id.badgeText);
        premiumLayout = (RelativeLayout) findViewById(R.id.premiumLayout);
        // The shimmer starts only once the first download progress arrives, and the done, error,
        // delete and extraction paths stop it again.
        shimmerLayout.stopShimmer();
        // Reused as the loop counter when the on-disk subfolders are scanned.
        int index = 0;
        // Every tap first sets the button unclickable, and each finished branch turns it back on.
        actionButton.setClickable(true);
        // With an empty shared list there is no pack to show, so the else branch finishes the
        // activity at once.
        if (AppStickersOnlineActivity.shownStickers.size() > 0) {
            // A skeleton placeholder covers the native ad area and is handed to loadNativeInverse
            // together with the ad container.
            com.faltenreich.skeletonlayout.Skeleton shimmerAdapter = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.shimmer_layout_native_sticker_detail));
            shimmerAdapter.showSkeleton();
            String str = "StickerNative";
            this.adHelper.loadNativeInverse(this, (RelativeLayout) findViewById(R.id.mainAdsContainerNativeSizeOnline), str, shimmerAdapter);
            this.position = getIntent().getIntExtra("position", 0);

            // A bad position or a missing entry throws here and is swallowed. packType then stays
            // "FREE", stickerName stays null and downloaded stays false.
            try {
                this.packType = AppStickersOnlineActivity.shownStickers.get(this.position).tier;
                this.stickerName = AppStickersOnlineActivity.shownStickers.get(this.position).name;
                String stickerPath = OnlineDataPaths.getStickerPath() + "/" + this.stickerName;
                // In coin mode, a free-plan pack shows its tier in upper case with a trailing
                // space (for example "free" becomes "FREE ") and no crown. Any other tier shows
                // the premium badge and "Premium ".
                if (this.premiumManager.isCoinConcept()) {
                    this.premiumLayout.setVisibility(View.VISIBLE);
                    if (CoinPrefs.isFreePlan(packType)) {
                        this.premiumBadge.setVisibility(View.GONE);
                        this.badgeText.setText(this.packType.toUpperCase() + " ");
                    } else {
                        this.premiumBadge.setVisibility(View.VISIBLE);
                        this.badgeText.setText("Premium ");

                    }
                } else {
                    this.premiumLayout.setVisibility(View.GONE);
                }
                // Checked after the coin branch, so once ads are removed the badge row is hidden
                // in every mode.
                if (this.premiumManager.isRemoveAds()) {
                    premiumLayout.setVisibility(View.GONE);
                }

                // The existence of the extracted pack folder alone decides the first button label.
                // A folder left half-extracted still counts as downloaded.
                File downloadPath = new File(stickerPath);
                if (!downloadPath.exists()) {
                    this.downloaded = false;
                    this.actionButton.setText("Download Sticker");
                } else {
                    this.downloaded = true;
                    this.actionButton.setText("Delete");
                    this.actionButton.setBackground(getResources().getDrawable(R.drawable.round_fill_red));
                }

            } catch (Exception e) {
            }
            this.backRipple.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //Back Click
                    AppStickerDetailActivity.this.onBackPressed();
                }
            });


            // The thumbnail is loaded into this hidden view anyway. Load failures are ignored.
            this.previewImage.setVisibility(View.GONE);
            try {
                ((RequestBuilder) Glide.with(this).load(AppStickersOnlineActivity.shownStickers.get(this.position).thumbnailUrl).placeholder(R.drawable.placeholder)).into(this.previewImage);
            } catch (Exception e) {
            }
            GifItem currentItem;
            // Not downloaded means the grid shows the online item. Downloaded means a GifItem is
            // rebuilt from the folder's files.
            if (!this.downloaded) {
                currentItem = AppStickersOnlineActivity.shownStickers.get(this.position);
            } else {
                String subPath = "/" + this.stickerName;
                File firstFile = new File(OnlineDataPaths.getStickerPath() + subPath);
                // listFiles returns null if the folder cannot be read, and the item then has no
                // name, paths or images.
                File[] emojiName2 = firstFile.listFiles();
                currentItem = new GifItem();
                if (emojiName2 != null) {
                    try {
                        currentItem.name = firstFile.getName();
                        firstFile.getPath();
                        ArrayList<ImageItem> imageList = new ArrayList();
                        // Top-level "icon.png" becomes iconPath and "preview_img.webp" becomes
                        // previewPath. Every subfolder is scanned, and other top-level files are
                        // skipped.
                        for (File file : emojiName2) {
                            if (file.getName().equals("icon.png")) {
                                currentItem.iconPath = file.getPath();
                            } else if (file.getName().equals("preview_img.webp")) {
                                currentItem.previewPath = file.getPath();
                            } else if (!file.getName().equals("preview_img.webp") && file.isDirectory()) {
                                // Example: a subfolder holding icon.png, 1.webp, 2.webp and a
                                // .json file gives subIconPath from icon.png and two ImageItems.
                                // All subfolders add to the same list, and the last icon.png found
                                // wins.
                                File[] innerFilesArrau = file.listFiles();
                                index = 0;
                                while (index < innerFilesArrau.length) {
                                    if (innerFilesArrau[index].getName().equals("icon.png")) {
                                        currentItem.subIconPath = innerFilesArrau[index].getPath();
                                    } else if (!innerFilesArrau[index].getName().contains(".json")) {
                                        innerFilesArrau[index].getName();
                                        String path2 = innerFilesArrau[index].getPath();
                                        ImageItem emoji = new ImageItem();
                                        emoji.path = path2;
                                        imageList.add(emoji);
                                    }
                                    index++;
                                }
                            }
                        }
                        // Set only if the whole scan finishes. An exception partway through leaves
                        // images unset even though some paths were already filled.
                        currentItem.images = imageList;
                    } catch (Exception e2) {
                    }
                }
            }

            RequestManager requestManager = Glide.with(this);
            this.stickerGrid = (RecyclerView) findViewById(R.id.stickersGrid);
            this.stickerGrid.setNestedScrollingEnabled(false);
            // Four columns. Nested scrolling is turned off just above, so the grid scrolls with
            // its parent.
            GridLayoutManager itemGridManager = new GridLayoutManager(this, 4);
            this.stickerGrid.setLayoutManager(itemGridManager);

            // The downloaded flag tells the adapter whether the item holds local paths or online
            // data.
            StickerAdapter imageAdapter = new StickerAdapter(this, requestManager, currentItem, this.downloaded);
            this.stickerGrid.setAdapter(imageAdapter);
            // The same RequestManager goes to the adapter and the scroll listener, so both act on
            // the same Glide requests.
            this.stickerGrid.addOnScrollListener(new GlideScrollListener(requestManager));

            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View v) {
                    // Deleting works offline. Every other label needs ActionCallback.isOnline to
                    // pass, and if it fails the button is re-enabled with a toast.
                    if (AppStickerDetailActivity.this.actionButton.getText().equals("Delete") || ActionCallback.isOnline(AppStickerDetailActivity.this)) {
                        AppStickerDetailActivity.this.actionButton.setClickable(false);
                        // "Done" is shown after a finished download or extraction. Tapping it only
                        // switches the button to the red "Delete" state and does not touch files.
                        if (AppStickerDetailActivity.this.actionButton.getText().equals("Done")) {
                            try {
                                AppStickerDetailActivity.this.actionButton.setClickable(true);
                                AppStickerDetailActivity.this.actionButton.setText("Delete");
                                AppStickerDetailActivity.this.actionButton.setBackground(AppStickerDetailActivity.this.getResources().getDrawable(R.drawable.round_fill_red));
                            } catch (Exception e) {
                                AppStickerDetailActivity.this.finish();
                            }
                        } else if (AppStickerDetailActivity.this.actionButton.getText().equals("Delete")) {
                            // Deletes the whole pack folder. If the folder still exists
                            // afterwards, the delete is reported as failed and the state is left
                            // unchanged.
                            File stickeerFile = new File(OnlineDataPaths.getStickerPath() + "/" + AppStickerDetailActivity.this.stickerName);
                            try {
                                if (stickeerFile.isDirectory()) {
                                    // Children are removed first, because File.delete fails on a
                                    // non-empty folder.
                                    AppStickerDetailActivity.this.deleteRecursively(stickeerFile);
                                }
                                stickeerFile.delete();
                                if (stickeerFile.exists()) {
                                    AppStickerDetailActivity.this.actionButton.setClickable(true);
                                    Toast.makeText(AppStickerDetailActivity.this, "Delete Failed..", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // After a successful delete the button returns to the green
                                // download state. The grid is not rebuilt and keeps showing the
                                // previous item.
                                AppStickerDetailActivity.this.downloaded = false;
                                Toast.makeText(AppStickerDetailActivity.this, "Delete Successfull..", Toast.LENGTH_SHORT).show();
                                AppStickerDetailActivity.this.actionButton.setText("Download Sticker");
                                AppStickerDetailActivity.this.shimmerLayout.stopShimmer();
                                AppStickerDetailActivity.this.actionButton.setBackground(AppStickerDetailActivity.this.getResources().getDrawable(R.drawable.round_fill_green));
                                AppStickerDetailActivity.this.actionButton.setClickable(true);
                            } catch (Exception ex) {
                                String str = "Exception :";
                                Log.v(str, ex.getMessage());
                            }
                        } else if (!AppStickerDetailActivity.this.actionButton.getText().equals("Extracting...")) {
                            try {
                                // Asks for WRITE_EXTERNAL_STORAGE. The download itself runs from
                                // the onPermissionsDenied callback.
                                PermissionHelper.showPermissionDialog(0, AppStickerDetailActivity.this, new PermissionHelper.PermissionResultListener() {
                                    @Override
                                    public void onDialogResult(boolean show) {
                                        // A refusal, or a popup closed without asking, turns the button back on.
                                        if (!show) {
                                            AppStickerDetailActivity.this.actionButton.setClickable(true);
                                        }
                                    }

                                    @Override
                                    public void onPermissionsDenied() {
                                        Context applicationContext = AppStickerDetailActivity.this.getApplicationContext();
                                        // Online only when the active network is validated
                                        boolean online = false;
                                        try {
                                            ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                                            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                                            online = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                                        } catch (Exception e) {
                                        }
                                        if (online) {
                                            String name;
                                            // Outside coin mode, and for free-plan packs, the
                                            // download starts at once. Premium packs download
                                            // directly only when isRemoveAds is true; otherwise a
                                            // bottom-sheet dialog offers a reward video.
                                            if (AppStickerDetailActivity.this.premiumManager.isCoinConcept()) {
                                                if (CoinPrefs.isFreePlan(AppStickerDetailActivity.this.packType)) {
                                                    AppStickerDetailActivity.this.startDownload();
                                                } else if (!AppStickerDetailActivity.this.premiumManager.isRemoveAds()) {
                                                    View layouts2 = View.inflate(AppStickerDetailActivity.this.getApplicationContext(), R.layout.layout_holder_see_more, null);
                                                    CFAlertDialog.Builder builder = new CFAlertDialog.Builder(AppStickerDetailActivity.this);
                                                    builder.setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET);
                                                    builder.setHeaderView(layouts2);
                                                    builder.setTitle("Download Sticker Pack");
                                                    builder.setMessage("Watch Reward Video Or Subscribe Premium Version");
                                                    // The dialog cannot be cancelled, so the user has to
                                                    // pick one of its buttons.
                                                    builder.setCancelable(false);
                                                    builder.addButton("Watch Video to Download", -1, Color.GREEN, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogButtonClickListener(AppStickerDetailActivity.this, 6));
                                                    // The "Get Premium Version" button is added only
                                                    // when the isRemoveAdsOptionIsOn preference is true.
                                                    // Cancel is added in both cases.
                                                    if (!AppStickerDetailActivity.this.prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
                                                        name = "Cancel";
                                                    } else {
                                                        builder.addButton("Get Premium Version", -1, Color.GREEN, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionClickListener(AppStickerDetailActivity.this, 6));
                                                        name = "Cancel";
                                                    }
                                                    builder.addButton(name, -1, Color.RED, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new SimpleDismissListener(3));
                                                    builder.create();
                                                    builder.show();
                                                } else AppStickerDetailActivity.this.startDownload();
                                            } else AppStickerDetailActivity.this.startDownload();
                                        } else {
                                            String cint = "Please Connect to Internet!";
                                            Toast.makeText(AppStickerDetailActivity.this.getApplicationContext(), cint, Toast.LENGTH_SHORT).show();
                                            AppStickerDetailActivity.this.actionButton.setClickable(true);
                                        }
                                    }
                                }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                            } catch (Exception e2) {
                                Toast.makeText(AppStickerDetailActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        AppStickerDetailActivity.this.actionButton.setClickable(true);
                        Toast.makeText(AppStickerDetailActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The lambda below needs a final variable, so this holds the item that was chosen
            // above.
            GifItem finalCurrentItem = currentItem;
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View v) {
                    try {
                        Uri image = null;
                        // A downloaded pack is shared as its preview_img.webp through the
                        // ".externalfiles" FileProvider authority. If previewPath is null, the
                        // File constructor throws and the catch below silently cancels the share.
                        if (AppStickerDetailActivity.this.downloaded) {
                            File previewFile = new File(finalCurrentItem.previewPath);
                            Context applicationContext = AppStickerDetailActivity.this.getApplicationContext();
                            String str = applicationContext.getPackageName() + ".externalfiles";
                            image = FileProvider.getUriForFile(AppStickerDetailActivity.this, str, previewFile);
                        } else {
                            // For a pack that is not downloaded, the visible part of the grid is
                            // captured from the drawing cache and written to a PNG file to be
                            // shared.
                            AppStickerDetailActivity.this.stickerGrid.setDrawingCacheEnabled(true);
                            Bitmap bitmap = Bitmap.createBitmap(AppStickerDetailActivity.this.stickerGrid.getDrawingCache());
                            AppStickerDetailActivity.this.stickerGrid.setDrawingCacheEnabled(false);
                            image = AppStickerDetailActivity.this.saveBitmapToUri(bitmap);
                        }
                        Intent intent = new Intent("android.intent.action.SEND");
                        // setFlags replaces every earlier flag, so the send intent carries only
                        // FLAG_ACTIVITY_CLEAR_TASK, and the chooser only FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The share text is a string resource looked up by numeric id, followed by
                        // this app's store listing line.
                        String shareText = AppStickerDetailActivity.this.getString(2131952114);
                        String str2 = "\nhttps://play.google.com/store/apps/details?id=" + AppStickerDetailActivity.this.getPackageName() + "\n";
                        intent.putExtra("android.intent.extra.TEXT", shareText + str2);
                        // If saveBitmapToUri returned null, the stream extra is null and only the
                        // text goes out.
                        intent.putExtra("android.intent.extra.STREAM", image);
                        intent.setType("image/*");
                        Intent chooser = Intent.createChooser(intent, "Share via");
                        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppStickerDetailActivity.this.startActivity(chooser);

                    } catch (Exception ignored) {
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Downloads the pack zip into the sticker root, but only when no extracted pack folder is
     * there. The listeners then update the UI and hand the zip to ExtractZipTask. Any exception
     * thrown while setting this up is swallowed, which leaves the button unclickable.
     */
    public final void startDownload() {
        this.stickerDir = new File(OnlineDataPaths.getStickerPath() + "/");
        if (!this.stickerDir.exists()) {
            // mkdir creates only the last folder level, so the parent of the sticker path must
            // already exist.
            this.stickerDir.mkdir();
        }
        try {
            // This path has no parent folder, so it is resolved against the process working
            // directory rather than stickerDir.
            File zipFile = new File(this.stickerName + ".zip");
            if (!zipFile.exists()) {
                File dirFile = new File(this.stickerDir.getAbsolutePath() + File.separator + this.stickerName);
                if (!dirFile.exists()) {
                    // The zip is saved as "<stickerName>.zip" directly in the sticker root, next
                    // to the folder it will extract into.
                    DownloadRequest downloadedFile = PRDownloader.download(AppStickersOnlineActivity.shownStickers.get(this.position).downloadUrl, this.stickerDir.getAbsolutePath(), this.stickerName + ".zip").build();
                    downloadedFile.setOnStartOrResumeListener(new AppStickerDetailActivity.NoOpCallback());
                    downloadedFile.setOnPauseListener(new AppStickerDetailActivity.EmptyListener());
                    downloadedFile.setOnCancelListener(new AppStickerDetailActivity.NoOpCancelCallback());
                    downloadedFile.setOnProgressListener(new OnProgressListener() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onProgress(Progress progress) {

                            // Once the pack folder exists, a progress update only restores the
                            // button to a clickable "Done".
                            File dirFile = new File(AppStickerDetailActivity.this.stickerDir.getAbsolutePath() + File.separator + AppStickerDetailActivity.this.stickerName);
                            if (!dirFile.exists()) {

                                // The first progress update shows the bar and label, starts the
                                // shimmer and hides the button. Later updates skip this because
                                // the bar is already visible.
                                if (AppStickerDetailActivity.this.progressBar.getVisibility() == View.GONE) {
                                    AppStickerDetailActivity.this.progressBar.setVisibility(View.VISIBLE);
                                    AppStickerDetailActivity.this.progressText.setVisibility(View.VISIBLE);
                                    AppStickerDetailActivity.this.shimmerLayout.startShimmer();
                                    actionButton.setVisibility(View.GONE);
                                }
                                // Both byte counts are cast to int before dividing. For example,
                                // 512000 of 2048000 bytes gives 25. If totalBytes is 0, the float
                                // division gives Infinity, which casts to Integer.MAX_VALUE, or
                                // NaN, which casts to 0.
                                int percent = (int) (((int) progress.currentBytes) * 100.0f / ((int) progress.totalBytes));

                                AppStickerDetailActivity.this.progressBar.setProgress(percent);
                                // At exactly 100 the bar is hidden and the button comes back as
                                // "Extracting..." until onDownloadComplete starts the extraction.
                                if (percent == 100) {
                                    AppStickerDetailActivity.this.progressBar.setVisibility(View.GONE);
                                    AppStickerDetailActivity.this.progressText.setVisibility(View.GONE);
                                    actionButton.setVisibility(View.VISIBLE);
                                    actionButton.setText("Extracting...");
                                }
                            } else {
                                actionButton.setClickable(true);
                                actionButton.setText("Done");
                            }
                        }
                    });
                    // The returned id is kept so that back and destroy know a download was
                    // started.
                    this.downloadId = downloadedFile.start(new OnDownloadListener() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onDownloadComplete() {
                            File dirFile = new File(AppStickerDetailActivity.this.stickerDir.getAbsolutePath() + File.separator + AppStickerDetailActivity.this.stickerName);
                            // If the pack folder is not there yet, the zip is extracted on a
                            // background thread. If it already exists, the pack is reported as
                            // done and the ad rule runs.
                            if (!dirFile.exists()) {
                                actionButton.setText("Extracting...");
                                AppStickerDetailActivity.this.progressBar.setVisibility(View.GONE);
                                AppStickerDetailActivity.this.progressText.setVisibility(View.GONE);
                                actionButton.setVisibility(View.VISIBLE);
                                // The zip path built here must match the one startDownload wrote,
                                // because onPostExecute rebuilds the same path to delete the file.
                                new ExtractZipTask(AppStickerDetailActivity.this.stickerDir.getAbsolutePath() + File.separator + AppStickerDetailActivity.this.stickerName + ".zip").execute(new Void[0]);
                            } else {
                                actionButton.setClickable(true);
                                String str = AppStickerDetailActivity.this.stickerDir.getAbsolutePath();
                                actionButton.setText("Done");
                                AppStickerDetailActivity.this.shimmerLayout.stopShimmer();
                                // The same ad rule repeats after every outcome. Outside coin mode
                                // the ad always shows; in coin mode it shows for free-plan packs,
                                // or for other packs when the isPaidThemeShowFull preference is
                                // true.
                                if (AppStickerDetailActivity.this.premiumManager.isCoinConcept()) {
                                    if (CoinPrefs.isFreePlan(AppStickerDetailActivity.this.packType)) {
                                        AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                                    } else if (AppStickerDetailActivity.this.prefs.getBoolean("isPaidThemeShowFull", false) && !CoinPrefs.isFreePlan(AppStickerDetailActivity.this.packType)) {
                                        AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                                    }
                                } else if (!AppStickerDetailActivity.this.premiumManager.isCoinConcept()) {
                                    AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                                }
                            }
                        }

                        @SuppressLint("WrongConstant")
                        @Override
                        public void onError(Error error) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(AppStickerDetailActivity.this.stickerDir.getAbsolutePath()).append(File.separator).append(AppStickerDetailActivity.this.stickerName);
                            if (AppStickerDetailActivity.this.premiumManager.isCoinConcept()) {
                                if (CoinPrefs.isFreePlan(AppStickerDetailActivity.this.packType)) {
                                    AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                                } else if (AppStickerDetailActivity.this.prefs.getBoolean("isPaidThemeShowFull", false) && !CoinPrefs.isFreePlan(AppStickerDetailActivity.this.packType)) {
                                    AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                                }
                            } else if (!AppStickerDetailActivity.this.premiumManager.isCoinConcept()) {
                                AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                            }
                            // If no pack folder exists, the failure resets the UI to a clickable
                            // "Download Sticker". If one does exist, the pack is treated as usable
                            // and the button shows "Done".
                            if (!new File(sb.toString()).exists()) {
                                AppStickerDetailActivity.this.progressBar.setVisibility(View.GONE);
                                AppStickerDetailActivity.this.progressText.setVisibility(View.GONE);
                                AppStickerDetailActivity.this.shimmerLayout.stopShimmer();
                                AppStickerDetailActivity.this.actionButton.setVisibility(View.VISIBLE);
                                AppStickerDetailActivity.this.actionButton.setClickable(true);
                                AppStickerDetailActivity.this.actionButton.setText("Download Sticker");
                                Toast.makeText(AppStickerDetailActivity.this, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            AppStickerDetailActivity.this.actionButton.setClickable(true);
                            AppStickerDetailActivity.this.actionButton.setText("Done");
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Walks depth first so that each folder is empty before its own delete. If listFiles returns
     * null for an unreadable folder, the loop throws NullPointerException and the caller's catch
     * logs it.
     */
    public final void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Unzips one downloaded archive off the main thread, then deletes the archive and restores the
     * UI. As an inner class it reads stickerDir, stickerName and the views of the enclosing
     * activity.
     */
    public final class ExtractZipTask extends AsyncTask<Void, Void, Void> {
        public final String zipPath;

        public ExtractZipTask(String zipPath) {
            this.zipPath = zipPath;
        }

        @Override
        public final Void doInBackground(Void... voids) {
            // Extracts into the sticker root, not into a new folder. Later checks look for
            // stickerDir/stickerName, so the layout of the archive decides whether the pack then
            // counts as downloaded.
            ZipExtractor.extract(zipPath, AppStickerDetailActivity.this.stickerDir.getAbsolutePath());
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // The zip is deleted before the finishing check, so the archive is removed even if
                // the user has already left.
                new File(AppStickerDetailActivity.this.stickerDir.getAbsolutePath() + File.separator + AppStickerDetailActivity.this.stickerName + ".zip").delete();
                // If the activity is finishing, no toast, button change or ad follows.
                if (AppStickerDetailActivity.this.isFinishing()) {
                    return;
                }
                Toast.makeText(AppStickerDetailActivity.this, "Pack " + AppStickerDetailActivity.this.stickerName + " Downloaded..", Toast.LENGTH_SHORT).show();
                AppStickerDetailActivity.this.actionButton.setClickable(true);
                AppStickerDetailActivity.this.actionButton.setText("Done");
                AppStickerDetailActivity.this.shimmerLayout.stopShimmer();
                if (AppStickerDetailActivity.this.premiumManager.isCoinConcept()) {
                    if (CoinPrefs.isFreePlan(AppStickerDetailActivity.this.packType)) {
                        AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                    } else if (AppStickerDetailActivity.this.prefs.getBoolean("isPaidThemeShowFull", false) && !CoinPrefs.isFreePlan(AppStickerDetailActivity.this.packType)) {
                        AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                    }
                } else if (!AppStickerDetailActivity.this.premiumManager.isCoinConcept()) {
                    AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                }
            } catch (Exception e) {
                try {
                    AppStickerDetailActivity.this.actionButton.setText("Download Sticker");
                    AppStickerDetailActivity.this.shimmerLayout.stopShimmer();
                    Toast.makeText(AppStickerDetailActivity.this, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();

                    if (AppStickerDetailActivity.this.premiumManager.isCoinConcept()) {
                        if (CoinPrefs.isFreePlan(AppStickerDetailActivity.this.packType)) {
                            AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                        } else if (AppStickerDetailActivity.this.prefs.getBoolean("isPaidThemeShowFull", false) && !CoinPrefs.isFreePlan(AppStickerDetailActivity.this.packType)) {
                            AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                        }
                    } else if (!AppStickerDetailActivity.this.premiumManager.isCoinConcept()) {
                        AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                    }
                } catch (Exception ex) {
                    if (AppStickerDetailActivity.this.premiumManager.isCoinConcept()) {
                        if (CoinPrefs.isFreePlan(AppStickerDetailActivity.this.packType)) {
                            AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                        } else if (AppStickerDetailActivity.this.prefs.getBoolean("isPaidThemeShowFull", false) && !CoinPrefs.isFreePlan(AppStickerDetailActivity.this.packType)) {
                            AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                        }
                    } else if (!AppStickerDetailActivity.this.premiumManager.isCoinConcept()) {
                        AppStickerDetailActivity.showRewardAd(AppStickerDetailActivity.this);
                    }
                    if (!new File(AppStickerDetailActivity.this.stickerDir.getAbsolutePath() + File.separator + AppStickerDetailActivity.this.stickerName).exists()) {
                        AppStickerDetailActivity.this.actionButton.setText("Download Sticker");
                        AppStickerDetailActivity.this.shimmerLayout.stopShimmer();
                        Toast.makeText(AppStickerDetailActivity.this, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AppStickerDetailActivity.this.actionButton.setClickable(true);
                    AppStickerDetailActivity.this.actionButton.setText("Done");
                }
            }
        }
    }

    /**
     * Writes the bitmap to a single fixed file in the app's external pictures folder, replacing
     * whatever was shared last time, and returns a content Uri for it. It returns null on
     * IOException.
     */
    public final Uri saveBitmapToUri(Bitmap bitmap) {
        try {
            File imagesFolder = new File(
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "Share_Image.png"
            );
            FileOutputStream fos = new FileOutputStream(imagesFolder);
            // PNG is lossless, so the quality value of 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            return FileProvider.getUriForFile(
                    this,
                    getApplicationContext().getPackageName() + ".externalfiles",
                    imagesFolder
            );
        } catch (IOException ignored) {
            return null;
        }
    }

    /**
     * Before leaving, cancels every PRDownloader download if one was started here. cancelAll is
     * not limited to this pack.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (this.downloadId != 0) {
                PRDownloader.cancelAll();
            }
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        // Downloads and Glide requests are cleaned up only when the activity is really finishing,
        // not on a configuration change.
        if (isFinishing()) {
            try {
                if (this.downloadId != 0) {
                    PRDownloader.cancelAll();
                }
                Glide.with(this).onDestroy();
            } catch (Exception e) {
            }
        }
        // A newer instance may already have replaced the static buttons, so they are cleared only
        // if they still hold this activity's views.
        if (actionButton == findViewById(R.id.actionButton)) {
            actionButton = null;
        }
        if (shareButton == findViewById(R.id.share)) {
            shareButton = null;
        }
        super.onDestroy();
    }

    /**
     * Assigned as the download's pause listener; pausing does nothing here.
     */
    public static final class EmptyListener implements OnPauseListener {
        @Override
        public final void onPause() {}
    }

    /**
     * Assigned as the download's start/resume listener. It takes no action, so the UI reacts only
     * to progress and completion.
     */
    public static final class NoOpCallback implements OnStartOrResumeListener {
        @Override
        public final void onStartOrResume() {}
    }

    /**
     * Assigned as the download's cancel listener. Cancelling from back or destroy therefore
     * triggers no UI work here.
     */
    public static final class NoOpCancelCallback implements OnCancelListener {
        @Override
        public final void onCancel() {}
    }
}
