/*
 * Shows one downloadable keyboard theme described by Intent extras and moves it through download,
 * extract, install and apply. The step reached is kept in the apply button's label text and the
 * downloading flag. A QUICK DOWNLOAD tap passes permission, connectivity and coin checks, then
 * downloadTheme fetches a zip with PRDownloader. ExtractThemeTask unpacks it into a folder named
 * themeName_themeId and starts InstallThemeTask, which sets the label to APPLY; the next tap runs
 * ApplyThemeTask, which selects the theme and sets APPLIED. At startup, whether that folder exists
 * decides if the download step is skipped, while the preview image and a native ad load alongside.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import app.keyboard.listeners.DeferredTask;
import app.keyboard.listeners.DialogDismissClickListener;

import app.prefs.CoinPrefs;

import app.emoji.download.DialogActionClickListener;


import prefs.PrefsHelper;

import app.wallpaper.DeviceUtils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.AppFontTextView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw.MyApkThemeInstaller;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppShimmerLayout;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class AppThemeDetailActivity extends AppCompatActivity {
    public static final int NOT_SET = 0;
    /**
     * Public view and state fields, read and written by onCreate, the download listeners and the
     * inner task classes alike.
     */
    public ImageView applyButton, premiumBadge;
    public AppShimmerLayout downloadShimmer, directDownloadShimmer;
    public ImageView previewView;
    public TextView likesText;
    public ScrollView scrollView;
    public TextView keyboardTitle;
    public TextView progressText;
    public TextView premiumText;
    public int previewHeight;
    public MaterialRippleLayout backButton;
    public ProgressBar downloadProgress;
    public AppFontTextView applyLabel, titleText;
    public ImageView playStoreButton;
    public RelativeLayout premiumLayout;
    public LinearLayout shareLayout;
    public View dividerView;
    public ProgressDialog progressDialog;
    public CoinPrefs premiumManager;
    public AdManager adManager;
    public SharedPreferences prefs;
    /**
     * Intent extras: themeId must parse as an int wherever it is used, and themeName plus themeId
     * name both the downloaded zip and the extracted theme folder.
     */
    public String themeId, playStoreId, packageName, previewImage, themeName, displayName, directDownloadLink;
    public String directAvailable, isDownload, likes;
    /**
     * Coin tier of the theme, "free" unless the is_show extra gives another value; a non-free
     * value is parsed as an integer coin cost in InstallThemeTask.
     */
    public String themeTier = "free";
    /**
     * Id returned by the PRDownloader start call; it stays 0 until a download is started, and
     * onBackPressed uses that to decide whether to cancel.
     */
    public int downloadId = 0;
    /**
     * Set when downloadTheme begins and cleared on error, cancel, failed extraction, finished
     * install or an already present folder; the QUICK DOWNLOAD click does nothing while it is
     * true.
     */
    public boolean downloading = false;

    public AppThemeDetailActivity() {
        new ArrayList<>();
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API level 26 gets an unspecified orientation; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.activity_theme_detail);
        this.previewView = (ImageView) findViewById(R.id.previewImageView);
        this.directDownloadShimmer = (AppShimmerLayout) findViewById(R.id.direct_download_shimmer);
        this.downloadShimmer = (AppShimmerLayout) findViewById(R.id.download_shimmer);
        this.backButton = (MaterialRippleLayout) findViewById(R.id.back_button);
        // Both shimmers start at once; later steps stop or hide them according to the theme's
        // state.
        this.downloadShimmer.startShimmer();
        this.directDownloadShimmer.startShimmer();
        this.playStoreButton = (ImageView) findViewById(R.id.apply_btn_img);
        this.applyLabel = (AppFontTextView) findViewById(R.id.applyButtonText);
        this.downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
        this.progressText = (TextView) findViewById(R.id.progress_text);
        this.applyButton = (ImageView) findViewById(R.id.apply_btn);
        this.scrollView = (ScrollView) findViewById(R.id.general_scrollview);
        this.titleText = (AppFontTextView) findViewById(R.id.theme_title_text);
        this.keyboardTitle = (TextView) findViewById(R.id.keyboard_title_text);
        this.likesText = (TextView) findViewById(R.id.thumb_text);
        this.dividerView = findViewById(R.id.view);
        this.shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        this.premiumBadge = (ImageView) findViewById(R.id.premium_badge);
        this.premiumText = (TextView) findViewById(R.id.premium_text);
        this.premiumLayout = (RelativeLayout) findViewById(R.id.premium_badge_layout);
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        prefs.edit();
        this.premiumManager = new CoinPrefs(getApplicationContext());
        this.adManager = new AdManager(getApplicationContext());
        this.themeId = getIntent().getStringExtra("theme_id");
        this.playStoreId = getIntent().getStringExtra("url");
        this.packageName = getIntent().getStringExtra("pkg_name");
        this.previewImage = getIntent().getStringExtra("img_preview");
        this.themeName = getIntent().getStringExtra("name");
        this.displayName = getIntent().getStringExtra("display_name");
        this.directDownloadLink = getIntent().getStringExtra("theme_direct_download_link");
        this.directAvailable = getIntent().getStringExtra("theme_direct_available");
        this.isDownload = getIntent().getStringExtra("is_download");
        this.likes = getIntent().getStringExtra("likes");
        // Uses getExtras() directly, so the tier falls back to "free" when is_show is missing from
        // the extras.
        this.themeTier = getIntent().getExtras().getString("is_show", "free");

        // In coin mode the badge row shows: a free tier shows its own name upper-cased (for
        // example "free" becomes "FREE ") and no badge, while any other tier shows "Premium " with
        // the badge.
        if (premiumManager.isCoinConcept()) {
            premiumLayout.setVisibility(View.VISIBLE);

            if (CoinPrefs.isFreePlan(themeTier)) {
                premiumBadge.setVisibility(View.GONE);
                premiumText.setText(themeTier.toUpperCase() + " ");
            } else {
                premiumText.setText("Premium ");
                premiumBadge.setVisibility(View.VISIBLE);
            }
        } else {
            premiumLayout.setVisibility(View.GONE);
        }
        // Runs after the coin check, so a remove-ads purchase hides the badge row even when coin
        // mode just made it visible.
        if (premiumManager.isRemoveAds()) {
            premiumLayout.setVisibility(View.GONE);
        }

        // Measures the screen height in the background, then loads the preview into previewView on
        // the UI thread.
        new PreviewLoadTask().execute();
        try {
            this.titleText.setText("" + displayName);
            this.keyboardTitle.setText(displayName + " Keyboard");
        } catch (Exception ignored) {
        }
        this.likesText.setText("Likes: " + likes);
        this.backButton.setOnClickListener(v -> onBackPressed());
        // The direct-download shimmer appears only when theme_direct_available is exactly "true"
        // and a non-empty link was passed; otherwise it and the divider are hidden.
        if (this.directAvailable != null && this.directAvailable.equals("true") && !this.directDownloadLink.equals("")) {
            directDownloadShimmer.setVisibility(View.VISIBLE);
        } else {
            directDownloadShimmer.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (this.isDownload != null && this.isDownload.equals("true")) {
            downloadShimmer.setVisibility(View.VISIBLE);
        } else {
            downloadShimmer.setVisibility(View.GONE);
        }
        // The label text selects the action: "APPLY" applies, text containing "QUICK DOWNLOAD"
        // starts a download, a visible progress text means a download is running, and anything
        // else is treated as already applied.
        this.applyButton.setOnClickListener(v -> {
            if (applyLabel.getText().equals("APPLY")) {
                new ApplyThemeTask().execute();
            } else if (applyLabel.getText().toString().contains("QUICK DOWNLOAD")) {
                try {
                    if (!AppThemeDetailActivity.this.downloading) {
                        // Requests WRITE_EXTERNAL_STORAGE with request code 0; the connectivity
                        // check and the download decision are made in this listener's
                        // onPermissionsDenied callback.
                        PermissionHelper.showPermissionDialog(0, AppThemeDetailActivity.this, new PermissionHelper.PermissionResultListener() {
                            @Override
                            public void onDialogResult(boolean z) {
                            }

                            @Override
                            public void onPermissionsDenied() {
                                AppThemeDetailActivity.this.getApplicationContext();
                                Context applicationContext = AppThemeDetailActivity.this.getApplicationContext();
                                // online only when the active network has validated internet access
                                boolean isConnected;
                                try {
                                    ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                                    isConnected = networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                                } catch (Exception e) {
                                    isConnected = false;
                                }
                                if (isConnected) {
                                    // The reward dialog appears only in coin mode, for a non-free
                                    // tier, without a remove-ads purchase; every other combination
                                    // goes straight to downloadTheme.
                                    if (AppThemeDetailActivity.this.premiumManager.isCoinConcept()) {
                                        if (!CoinPrefs.isFreePlan(AppThemeDetailActivity.this.themeTier)) {
                                            if (!AppThemeDetailActivity.this.premiumManager.isRemoveAds()) {
                                                View inflate = View.inflate(AppThemeDetailActivity.this.getApplicationContext(), R.layout.custom_alert_dialog, null);
                                                CFAlertDialog.Builder builder = new CFAlertDialog.Builder(AppThemeDetailActivity.this);
                                                builder.setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET);
                                                builder.setHeaderView(inflate);
                                                builder.setTitle("Download Theme");
                                                builder.setMessage("Watch Reward Video Or Subscribe Premium Version");
                                                builder.setCancelable(false);
                                                builder.addButton("Watch Video to Download", -1, Color.GREEN, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionClickListener(AppThemeDetailActivity.this, 2));
                                                // The premium purchase button is added only when the
                                                // isRemoveAdsOptionIsOn preference is true; the
                                                // watch-video and Cancel buttons are always present.
                                                if (AppThemeDetailActivity.this.prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
                                                    builder.addButton("Get Premium Version", -1, Color.GREEN, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new app.keyboard.listeners.DialogActionClickListener(AppThemeDetailActivity.this, 1));
                                                }
                                                builder.addButton("Cancel", -1, Color.RED, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogDismissClickListener(1));
                                                builder.create();
                                                builder.show();
                                                return;
                                            }
                                            AppThemeDetailActivity.this.downloadTheme();
                                            return;
                                        }
                                        AppThemeDetailActivity.this.downloadTheme();
                                        return;
                                    }
                                    AppThemeDetailActivity.this.downloadTheme();
                                    return;
                                }
                                Toast.makeText(AppThemeDetailActivity.this.getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
                            }
                        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                    }
                } catch (Exception ignored) {
                }
            } else if (progressText.getVisibility() == View.VISIBLE) {
                Toast.makeText(getApplicationContext(), "Please Wait..Download in Progress..!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Already Applied...!", Toast.LENGTH_SHORT).show();
            }
        });
        this.playStoreButton.setOnClickListener(view -> {
            try {
                // The "url" extra is used as the store id, so the link becomes the store details
                // page for that id; with no app to handle the link, a toast is shown.
                AppThemeDetailActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + AppThemeDetailActivity.this.playStoreId)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(AppThemeDetailActivity.this, "Error,Try Again Later", Toast.LENGTH_LONG).show();
            }
        });
        this.shareLayout.setOnClickListener(v -> {
            String str = AppThemeDetailActivity.this.packageName;
            // Boolean.parseBoolean is true only for "true" in any letter case, so a missing or
            // other is_download value counts as false.
            boolean parseBoolean = Boolean.parseBoolean(AppThemeDetailActivity.this.isDownload);
            try {
                // The shared store link uses the theme's package only when it is non-empty and
                // is_download is true; otherwise it falls back to this app's own package. A null
                // packageName throws inside the try and ends in the error toast.
                if (str.equals("")) {
                    str = AppThemeDetailActivity.this.getPackageName();
                }
                if (!parseBoolean) {
                    str = AppThemeDetailActivity.this.getPackageName();
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.SUBJECT", "Take a look at:");
                intent.putExtra("android.intent.extra.TEXT", "" + ("\n" + AppThemeDetailActivity.this.getResources().getString(R.string.app_name) + "\n\n") + "https://play.google.com/store/apps/details?id=" + str);
                intent.setType("text/plain");
                AppThemeDetailActivity.this.startActivity(Intent.createChooser(intent, "Share using"));
            } catch (Exception e) {
                Toast.makeText(AppThemeDetailActivity.this, "Something went to wrong! Try again!", Toast.LENGTH_SHORT).show();
            }
        });
        // The theme counts as downloaded when the folder <themePath>/<themeName>_<themeId> exists;
        // for example name "Neon" and id "12" gives the folder Neon_12, the same name
        // ExtractThemeTask unzips into.
        if (new File(OnlineDataPaths.getThemePath() + "/" + this.themeName + "_" + this.themeId).exists()) {
            // Despite its name, appliedTheme is true when the currently applied theme's id differs
            // from this one, which leads to the APPLY state.
            boolean appliedTheme = ThemeManager.getInstance().getAppliedTheme2().id != Integer.parseInt(this.themeId);
            if (appliedTheme) {
                applyLabel.setText("APPLY");
                applyButton.setBackgroundResource(R.drawable.green_gradient_rect_shape);
            } else {
                applyLabel.setText("APPLIED");
                applyButton.setBackgroundResource(R.drawable.new_red_gradient_rect_shape);
                directDownloadShimmer.stopShimmer();
            }
            downloadShimmer.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        // Posted so the scroll to the top runs after the layout pass has measured the content.
        scrollView.post(() -> {
            scrollView.fullScroll(View.FOCUS_UP);
        });
        // A skeleton placeholder covers the ad area and is passed to the ad manager together with
        // the container that receives the native ad.
        com.faltenreich.skeletonlayout.Skeleton adSkeleton = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.setupSkeleton));
        adSkeleton.showSkeleton();
        adManager.loadNativeNormal(this, (RelativeLayout) findViewById(R.id.fl_tool_ads_container), "ThemeNative", adSkeleton);
    }

    @Override
    public final void onBackPressed() {
        try {
            // a download was started, cancel it before leaving
            if (downloadId != 0) {
                // cancelAll cancels every PRDownloader request in the process, not just this
                // theme's download.
                PRDownloader.cancelAll();
            }
        } catch (Exception ignored) {
        }
        finish();
    }

    /**
     * Downloads the theme zip unless its extracted folder already exists. UI changes after the
     * download happen in the listeners, then ExtractThemeTask and InstallThemeTask continue the
     * sequence.
     */
    public final void downloadTheme() {
        // Set first, so taps arriving during the rest of the call are ignored by the click
        // handler.
        downloading = true;
        if (!new File(OnlineDataPaths.getThemePath()).exists()) {
            // mkdir creates only the last directory of the path, so the theme path's parent must
            // already exist.
            new File(OnlineDataPaths.getThemePath()).mkdir();
        }
        // The folder is already extracted, so the button switches straight to APPLY and no
        // download starts.
        if (new File(OnlineDataPaths.getThemePath() + "/" + this.themeName + "_" + this.themeId).exists()) {
            applyLabel.setText("APPLY");
            applyButton.setBackgroundResource(R.drawable.green_gradient_rect_shape);
            downloadShimmer.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            downloading = false;
        } else if (!applyLabel.getText().equals("APPLY")) {
            // Both the zip name and the folder name must resolve inside the theme directory; a
            // themeName such as "../x" resolves outside it and aborts with a toast.
            if (!isInsideThemeFolder(themeName + ".zip") || !isInsideThemeFolder(themeName + "_" + themeId)) {
                downloading = false;
                Toast.makeText(this, "Something went to wrong! Try again!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The zip is saved as <themePath>/<themeName>.zip, which is the path
            // onDownloadComplete hands to extraction.
            DownloadRequest request = PRDownloader.download(
                    directDownloadLink,
                    OnlineDataPaths.getThemePath(),
                    themeName + ".zip"
            ).build();
            request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
                @Override
                public final void onStartOrResume() {
                    downloading = true;
                }
            });
            // Pausing does not change any state here.
            request.setOnPauseListener(new PlaceholderListener());
            request.setOnCancelListener(new OnCancelListener() {
                @Override
                public final void onCancel() {
                    downloading = false;
                }
            });
            request.setOnProgressListener(new OnProgressListener() {
                @SuppressLint("WrongConstant")
                @Override
                public final void onProgress(Progress progress) {
                    // The first progress callback still finds the bar GONE, so the download UI
                    // swap (bar and text shown, label hidden) happens only once.
                    if (AppThemeDetailActivity.this.downloadProgress.getVisibility() == View.GONE) {
                        AppThemeDetailActivity.this.downloadProgress.setVisibility(View.VISIBLE);
                        AppThemeDetailActivity.this.progressText.setVisibility(View.VISIBLE);
                        AppThemeDetailActivity.this.directDownloadShimmer.stopShimmer();
                        AppThemeDetailActivity.this.applyLabel.setVisibility(View.GONE);
                    }
                    // Percent is computed in float and truncated; for example 512000 of 1024000
                    // bytes gives 51200000 / 1024000 = 50.
                    int progressPercentage = (int) (((int) progress.currentBytes
                            * 100.0f) / (int) progress.totalBytes);
                    // At 0 percent the label stays hidden rather than showing "0".
                    if (progressPercentage > 0) {
                        AppThemeDetailActivity.this.applyLabel.setText("" + progressPercentage);
                        AppThemeDetailActivity.this.downloadProgress.setProgress(progressPercentage);
                    } else {
                        AppThemeDetailActivity.this.applyLabel.setVisibility(View.GONE);
                    }
                    // At 100 percent the bar and progress text are hidden and the shimmer restarts
                    // while extraction takes over.
                    if (progressPercentage == 100) {
                        AppThemeDetailActivity.this.downloadProgress.setVisibility(View.GONE);
                        AppThemeDetailActivity.this.progressText.setVisibility(View.GONE);
                        AppThemeDetailActivity.this.applyLabel.setVisibility(View.GONE);
                        AppThemeDetailActivity.this.progressText.setText("Extracting...");
                        AppThemeDetailActivity.this.directDownloadShimmer.startShimmer();
                    }
                }
            });
            DownloadRequest jobHolder = request;
            OnDownloadListener onDownloadListener = new OnDownloadListener() {
                @SuppressLint("WrongConstant")
                @Override
                public final void onError(com.downloader.Error error) {
                    // A failed download returns the button to QUICK DOWNLOAD so that a tap can
                    // retry.
                    Toast.makeText(AppThemeDetailActivity.this, "Server not connected !", Toast.LENGTH_SHORT).show();
                    downloading = false;
                    AppThemeDetailActivity.this.applyLabel.setText("QUICK DOWNLOAD");
                    AppThemeDetailActivity.this.applyButton.setBackgroundResource(R.drawable.fast_pink_gradient_shape);
                    AppThemeDetailActivity.this.directDownloadShimmer.setVisibility(View.VISIBLE);
                }

                @SuppressLint("WrongConstant")
                @Override
                public final void onDownloadComplete() {
                    Log.w("msg", "onDownloadComplete");
                    File file = null;
                    try {
                        AppThemeDetailActivity.this.progressText.setText("Extracting...");
                        AppThemeDetailActivity.this.downloadProgress.setVisibility(View.GONE);
                        AppThemeDetailActivity.this.applyLabel.setVisibility(View.GONE);
                        // With themeName "Neon", the zip is <themePath>/Neon.zip and the
                        // destination base is <themePath>/Neon; ExtractThemeTask appends "_" plus
                        // themeId to that base.
                        String fullpath = OnlineDataPaths.getThemePath() + "/" + AppThemeDetailActivity.this.themeName + ".zip";
                        String destPath = OnlineDataPaths.getThemePath() + "/" + AppThemeDetailActivity.this.themeName;
                        file = new File(fullpath);
                        // Extraction runs asynchronously; downloading stays true until the extract
                        // or install task resets it.
                        new ExtractThemeTask(fullpath, destPath).execute();
                    } catch (Exception ex) {
                        downloading = false;
                        AppThemeDetailActivity.this.applyLabel.setText("QUICK DOWNLOAD");
                        AppThemeDetailActivity.this.applyButton.setBackgroundResource(R.drawable.fast_pink_gradient_shape);
                    } catch (Throwable t) {
                        file.delete();
                        throw t;
                    }
                }
            };
            // start() begins the transfer and returns the id kept for cancelling in onBackPressed.
            downloadId = jobHolder.start(onDownloadListener);
        }
    }

    /**
     * Canonical paths resolve ".." segments and symlinks, and the check requires the base path
     * plus a separator as prefix, so a name only passes when it lands inside the theme directory.
     */
    private static boolean isInsideThemeFolder(String name) {
        try {
            File base = new File(OnlineDataPaths.getThemePath()).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Applies the already installed theme by id off the UI thread behind a modal spinner, and on
     * success moves the button to the APPLIED state.
     */
    public final class ApplyThemeTask extends AsyncTask<Void, Void, Boolean> {
        public final ProgressDialog pDialog = new ProgressDialog(AppThemeDetailActivity.this);
        /**
         * progressDialog and pDialog are the same dialog instance.
         */
        public final ProgressDialog progressDialog = pDialog;
        public final AppThemeDetailActivity activity = AppThemeDetailActivity.this;

        /**
         * The dialog cannot be dismissed by the user; progress style 0 is the spinner style.
         */
        public ApplyThemeTask() {
            this.pDialog.setCancelable(false);
            this.pDialog.setCanceledOnTouchOutside(false);
            this.pDialog.setMessage("Please Wait...");
            this.pDialog.setIndeterminate(false);
            this.pDialog.setProgressStyle(0);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Returns the Boolean from selectTheme for the parsed theme id; a non-numeric
                // themeId lands in the catch.
                return ThemeManager.getInstance().selectTheme(Integer.parseInt(AppThemeDetailActivity.this.themeId));
            } catch (Exception e) {
                // On any failure, AppliedThemeRunnable is run on the UI thread before returning
                // false.
                AppThemeDetailActivity.this.runOnUiThread(new AppliedThemeRunnable(this));
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // On success, sets the label to APPLIED, which routes later taps to the "Already
            // Applied" toast. DeferredTask(..., 2) runs 200 ms after the dialog closes.
            if (Boolean.TRUE.equals(success)) {
                AppThemeDetailActivity.this.applyLabel.setText("APPLIED");
                AppThemeDetailActivity.this.applyButton.setBackgroundResource(R.drawable.new_red_gradient_rect_shape);
                AppThemeDetailActivity.this.directDownloadShimmer.stopShimmer();
            }
            this.pDialog.dismiss();
            new Handler().postDelayed(new DeferredTask(AppThemeDetailActivity.this, 2), 200);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown only while the activity is not finishing, because showing a
            // window for a finishing activity can fail.
            if (!AppThemeDetailActivity.this.isFinishing()) {
                this.pDialog.show();
            }
        }
    }

    /**
     * Unpacks the downloaded zip into the themeName_themeId folder in the background; on success
     * it starts InstallThemeTask, and on failure it restores the QUICK DOWNLOAD state.
     */
    public final class ExtractThemeTask extends AsyncTask<Void, Void, Boolean> {
        public final AppThemeDetailActivity activity = AppThemeDetailActivity.this;
        public final String path, fileName;

        public ExtractThemeTask(String path2, String fileName2) {
            this.path = path2;
            this.fileName = fileName2;
            // Replaces the activity-level progressDialog, which InstallThemeTask later dismisses;
            // unlike the apply dialog, this one can be cancelled by touch.
            AppThemeDetailActivity.this.progressDialog = new ProgressDialog(AppThemeDetailActivity.this);
            AppThemeDetailActivity.this.progressDialog.setCancelable(true);
            AppThemeDetailActivity.this.progressDialog.setCanceledOnTouchOutside(true);
            AppThemeDetailActivity.this.progressDialog.setMessage("Please Wait...");
            AppThemeDetailActivity.this.progressDialog.setIndeterminate(false);
            AppThemeDetailActivity.this.progressDialog.setProgressStyle(0);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // The target is the base path plus "_" plus themeId, for example
                // <themePath>/Neon_12; only FileNotFoundException is caught here.
                KeyboardBackgroundUtils.unzip(this.path, this.fileName + "_" + AppThemeDetailActivity.this.themeId);
            } catch (FileNotFoundException ignored) {
                // On a missing file, DismissDialogRunnable is run on the UI thread and the task
                // reports false.
                AppThemeDetailActivity.this.runOnUiThread(new DismissDialogRunnable(this));
                return false;
            }
            // Installation runs only when extraction succeeded.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (Boolean.TRUE.equals(result)) {
                new InstallThemeTask(this.fileName, this.path).execute();
            } else {
                // Failure clears the downloading flag and puts the button back to QUICK DOWNLOAD,
                // so the user can download again.
                AppThemeDetailActivity.this.downloading = false;
                AppThemeDetailActivity.this.progressText.setVisibility(View.GONE);
                AppThemeDetailActivity.this.applyLabel.setVisibility(View.VISIBLE);
                AppThemeDetailActivity.this.applyLabel.setText("QUICK DOWNLOAD");
                AppThemeDetailActivity.this.applyButton.setBackgroundResource(R.drawable.fast_pink_gradient_shape);
                Toast.makeText(AppThemeDetailActivity.this, "Something went to wrong! Try again!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppThemeDetailActivity.this.isFinishing()) {
                AppThemeDetailActivity.this.progressDialog.show();
            }
        }
    }

    /**
     * Finishes installation after extraction: it prunes density folders, resets the theme by id
     * and deletes the zip in the background, then sets the button to APPLY, charges coins and may
     * show a full-screen ad.
     */
    public final class InstallThemeTask extends AsyncTask<Void, Void, Boolean> {
        public final String destinationPath, oldPath;

        /**
         * ExtractThemeTask passes its destination base first and the zip path second, so oldPath
         * is the zip that gets deleted.
         */
        public InstallThemeTask(String destinationPath2, String oldPath2) {
            this.destinationPath = destinationPath2;
            this.oldPath = oldPath2;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // The three steps run in order inside one try, so an exception skips the remaining
                // steps silently.
                AppCommonMethods.deleteOtherDensityFolders(AppThemeDetailActivity.this, this.destinationPath);
                MyApkThemeInstaller.resetThemeAndNotify(Integer.parseInt(AppThemeDetailActivity.this.themeId), false);
                new File(this.oldPath).delete();
            } catch (Exception ignored) {
            }
            // Always returns false; onPostExecute does not read the result.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                AppThemeDetailActivity.this.progressText.setVisibility(View.GONE);
                AppThemeDetailActivity.this.applyLabel.setVisibility(View.VISIBLE);
                AppThemeDetailActivity.this.applyLabel.setText("APPLY");
                AppThemeDetailActivity.this.applyButton.setBackgroundResource(R.drawable.green_gradient_rect_shape);
                AppThemeDetailActivity.this.downloading = false;
                AppThemeDetailActivity.this.downloadShimmer.setVisibility(View.GONE);
                AppThemeDetailActivity.this.dividerView.setVisibility(View.GONE);
                // Dismisses the dialog that ExtractThemeTask stored on the activity.
                AppThemeDetailActivity.this.progressDialog.dismiss();
                // Coins are spent only in coin mode for a non-free tier; the tier string is the
                // cost, so "30" spends 30, and a non-numeric tier throws into the catch, which
                // also skips the ad logic below.
                if (AppThemeDetailActivity.this.premiumManager.isCoinConcept() && !CoinPrefs.isFreePlan(AppThemeDetailActivity.this.themeTier)) {
                    CoinPrefs coinManager2 = AppThemeDetailActivity.this.premiumManager;
                    AppThemeDetailActivity appThemeDetailActivity = AppThemeDetailActivity.this;
                    coinManager2.getClass();
                    coinManager2.spendCoins(Integer.parseInt(appThemeDetailActivity.themeTier));
                }
                // Ad rules: in coin mode a free theme always offers the ad, a paid theme offers it
                // only if isPaidThemeShowFull is set, and without coin mode the ad is always
                // offered.
                if (AppThemeDetailActivity.this.premiumManager.isCoinConcept()) {
                    if (CoinPrefs.isFreePlan(AppThemeDetailActivity.this.themeTier)) {
                        AppThemeDetailActivity.this.adManager.maybeShowFull(AppThemeDetailActivity.this, "ThemeReward", new callbacks.ActionCallback(12));
                    } else if (AppThemeDetailActivity.this.prefs.getBoolean("isPaidThemeShowFull", false) && !CoinPrefs.isFreePlan(AppThemeDetailActivity.this.themeTier)) {
                        AppThemeDetailActivity.this.adManager.maybeShowFull(AppThemeDetailActivity.this, "ThemeReward", new callbacks.ActionCallback(12));
                    }
                } else if (!AppThemeDetailActivity.this.premiumManager.isCoinConcept()) {
                    AppThemeDetailActivity.this.adManager.maybeShowFull(AppThemeDetailActivity.this, "ThemeReward", new callbacks.ActionCallback(12));
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Computes a preview height from the screen, then picks a loader by the preview URL's
     * extension: Ion for GIFs, nothing for video types, Picasso for everything else.
     */
    public final class PreviewLoadTask extends AsyncTask<Void, Void, Void> {
        @SuppressLint("WrongConstant")
        @Override
        protected Void doInBackground(Void... params) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            AppThemeDetailActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            // The preview height is one third of the screen height in pixels; for example 2400
            // gives 800.
            AppThemeDetailActivity.this.previewHeight = height / 3;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                int lastIndexOf = AppThemeDetailActivity.this.previewImage.lastIndexOf(".");
                String str = AppThemeDetailActivity.this.previewImage;
                String fileType = lastIndexOf != -1 ? "" + str.substring(lastIndexOf) : "";
                if (lastIndexOf != -1 && fileType.matches(".gif")) {
                    // GIF previews get MATCH_PARENT (-1) width and the computed height; the other
                    // cases keep the layout's own size.
                    AppThemeDetailActivity.this.previewView.setLayoutParams(new LinearLayout.LayoutParams(-1, AppThemeDetailActivity.this.previewHeight));
                    Builders.Any.B ionBuilder = Ion.with(AppThemeDetailActivity.this).load(AppThemeDetailActivity.this.previewImage);
                    Builders.Any.BF<? extends Builders.Any.BF<?>> ionLoader = ionBuilder.withBitmap();
                    ionLoader.placeholder(R.drawable.placeholder);
                    ionLoader.intoImageView(AppThemeDetailActivity.this.previewView);
                } else if (lastIndexOf != -1 && (fileType.matches(".webm") || fileType.matches(".mp4") || fileType.matches(".mov") || fileType.matches(".3gp"))) {
                    // video previews are not loaded into the image view
                } else {
                    // Any non-GIF, non-video preview (including URLs with no dot) is loaded with
                    // Picasso, using the same placeholder.
                    RequestCreator picassoRequestCreator = Picasso.get().load(AppThemeDetailActivity.this.previewImage);
                    picassoRequestCreator.placeholder(R.drawable.placeholder);
                    picassoRequestCreator.into(AppThemeDetailActivity.this.previewView);
                }
            } catch (Exception e) {
                // Any failure, for example a null previewImage, only prints the stack trace and
                // leaves the view empty.
                e.printStackTrace();
            }
        }
    }
}
