/*
 * Splash screen that prepares app state, gathers ad consent and then routes to the next screen.
 * onCreate resets an oversized click counter, stores screen width and a base URL, loads themes,
 * font maps and keyboard templates, and sets up storage paths if media permission is held. Without
 * a validated network it goes straight to the notification-permission step; otherwise it requests
 * consent info first and may preload a native ad. Both routes end in initRemoteConfig, which hands
 * control to the application's verifyPackage. loadAppOpenAd schedules launchRunnable, either after
 * an app-open ad or after a fixed delay, and launchRunnable leads to navigateNext, which picks the
 * next activity and finishes this one.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard;

import ads.AppOpenFullScreenCallback;
import ads.AppOpenLoadCallback;
import adsupport.PrefsListReader;

import ads.AdCallback;
import ads.AdManager;

import app.wallpaper.DeviceUtils;

import callbacks.ActionCallback;

import consentinfo.ConsentInfoListener;

import app.router.DelegateHolder;

import app.landenor.LandeNorStore;

import logging.LogHelper;

import app.startup.NotificationPermissionHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.AppOpenManager;
import jack.martin.mykeyboard.myphotokeyboard.main.introapp.AppCopyDataActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.introapp.AppIntroActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup.AppSetupActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import android.content.pm.PackageManager;

public class LauncherSplashActivity extends AppCompatActivity {
    /**
     * From the "isComeFresh" extra, default true; when false, loadAppOpenAd and launchRunnable
     * skip every ad and go straight to navigation.
     */
    public boolean isFresh = true;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * handler and launchRunnable are set in onCreate; loadAppOpenAd posts the runnable and
     * onBackPressed removes it.
     */
    public Handler handler;
    public Runnable launchRunnable;
    public AdManager adsManager;
    /**
     * Created in onCreate; both consent paths call its requestNotificationPermission with a
     * callback that leads to initRemoteConfig.
     */
    public NotificationPermissionHelper consentHelper;

    public static void navigateNext(LauncherSplashActivity activity) {
        // A string extra "OPEN_PLAY_STORE" equal to "true" opens this app's Play Store listing
        // instead of routing; the activity finishes either way, including after a routing
        // exception.
        if (Boolean.TRUE.toString().equals(activity.getIntent().getStringExtra("OPEN_PLAY_STORE"))) {
            Intent intent2 = new Intent("android.intent.action.VIEW");
            intent2.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent2);
        } else {
            try {
                String defaultThemeName = "mountain_1000";
                try {
                    // The default theme name is the first entry in the "default_theme_zip" assets
                    // with its extension removed, e.g. "ocean.zip" becomes "ocean"; if the folder
                    // is empty the fallback name is kept, and if the name has no dot, substring(0,
                    // -1) throws and the bare file name is kept.
                    defaultThemeName = activity.getAssets().list("default_theme_zip")[0];
                    defaultThemeName = new File(defaultThemeName).getName();
                    defaultThemeName = defaultThemeName.substring(0, defaultThemeName.lastIndexOf("."));
                } catch (Exception e) {
                }
                String myFontName = "";
                try {
                    myFontName = new File(activity.getAssets().list("TextStickerFonts")[0]).getName();
                } catch (Exception e) {
                }
                // Routing order: missing storage permission goes to the intro, then missing copied
                // data goes to the copy screen, then a keyboard that is not the default input
                // method goes to setup, and only otherwise to the main screen.
                if (!activity.hasStoragePermission()) {
                    activity.startActivity(new Intent(activity, AppIntroActivity.class));
                } else if (!new File(OnlineDataPaths.getTextStickerFontPath(), myFontName).exists() || !new File(OnlineDataPaths.getMainPath(), "resources.json").exists() || !new File(OnlineDataPaths.getThemePath(), defaultThemeName).exists()) {
                    activity.startActivity(new Intent(activity, AppCopyDataActivity.class));
                    new OnlineDataPaths(activity.getApplicationContext());
                } else {
                    new OnlineDataPaths(activity.getApplicationContext());
                    // default_input_method holds the selected keyboard's component id, so
                    // containing this package name means this app's keyboard is active.
                    String currentIME = Settings.Secure.getString(activity.getContentResolver(), "default_input_method");
                    if (currentIME == null || !currentIME.contains(activity.getPackageName())) {
                        activity.startActivity(new Intent(activity, AppSetupActivity.class));
                    } else {
                        activity.startActivity(new Intent(activity, AppMainActivity.class));
                    }
                }
            } catch (Exception e2) {
            }
        }
        activity.finish();
    }

    public static void initRemoteConfig(LauncherSplashActivity activity) {
        ((MyKeyboardApplication) activity.getApplicationContext()).verifyPackage(activity.getPackageName() + "", new DelegateHolder(activity, 16));
    }

    public final boolean hasStoragePermission() {
        // Below Android 13 both legacy storage permissions are required; from Android 13 on only
        // READ_MEDIA_IMAGES is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED;
        }
    }

    public final void loadAppOpenAd() {
        // An app-open ad is only considered on a fresh launch with a validated network; every
        // other case falls through to the plain delayed start.
        if (this.isFresh) {
            getApplicationContext();
            Context context = getApplicationContext();
            boolean connected = false;
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // 16 is NetworkCapabilities.NET_CAPABILITY_VALIDATED
                connected = capabilities != null && capabilities.hasCapability(16);
            } catch (Exception e) {
            }
            // Needs "isAOpenShow" (default false) and "isShowAppOpenInSplash" (default true) both
            // true in preferences.
            if (connected && this.prefs.getBoolean("isAOpenShow", false) && this.prefs.getBoolean("isShowAppOpenInSplash", true)) {
                AdCallback launchCallback = new AdCallback() {
                    @Override
                    public final void onAdComplete() {
                        // After the app-open ad completes, navigation waits 3 seconds instead of
                        // the 4-second plain delay.
                        LauncherSplashActivity.this.handler.postDelayed(LauncherSplashActivity.this.launchRunnable, 3000L);
                    }
                };
                AppOpenManager appOpenManager = MyKeyboardApplication.appOpenManager;
                SharedPreferences managerPreferences = appOpenManager.preferences;
                // A ready ad that is not already showing is displayed; if the manager's
                // "isAOpenShow" is off, navigation continues at once; otherwise, with no ad ready
                // or one already showing, a new ad is requested with the same completion callback.
                if ((!AppOpenManager.isShowingAd && appOpenManager.appOpenAd != null) || !managerPreferences.getBoolean("isAOpenShow", false)) {
                    if (managerPreferences.getBoolean("isAOpenShow", false)) {
                        appOpenManager.appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(appOpenManager, launchCallback));
                        appOpenManager.appOpenAd.show(this);
                        return;
                    }
                    launchCallback.onAdComplete();
                    return;
                }
                appOpenManager.loadCallback = new AppOpenLoadCallback(appOpenManager, launchCallback);
                Context adContext = appOpenManager.application;
                // The ad unit id comes from the "AOpen" preference, falling back to a string
                // resource.
                AppOpenAd.load(adContext, managerPreferences.getString("AOpen", adContext.getResources().getString(2131951616)), new AdRequest.Builder().build(), appOpenManager.loadCallback);
                return;
            }
        }
        // Offline, not fresh, or app-open ads disabled: start navigation after a plain 4-second
        // delay.
        this.handler.postDelayed(this.launchRunnable, 4000L);
    }

    @Override
    public final void onBackPressed() {
        if (this.handler != null && this.launchRunnable != null) {
            try {
                // Removing the pending runnable keeps navigateNext from starting another screen
                // after the splash has been closed.
                this.handler.removeCallbacks(this.launchRunnable);
            } catch (Exception e) {
            }
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(1);
        } catch (Exception ignored) {
        }
        try {
            this.isFresh = getIntent().getBooleanExtra("isComeFresh", true);
        } catch (Exception ignored) {
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.activity_splash_screen);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        adsManager = new AdManager(getApplicationContext());
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        // Once "TotalClickCount" passes 1000 it is reset to 0.
        if (prefs.getInt("TotalClickCount", 0) > 1000) {
            prefsEditor.putInt("TotalClickCount", 0);
            prefsEditor.apply();
            prefsEditor.commit();
        }
        FirebaseAnalytics.getInstance(this);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Screen width is stored in pixels.
        prefsEditor.putInt("screenWidth", displaymetrics.widthPixels).commit();
        String basePath = OnlineDataPaths.mainPath;
        // BASE_URL is the BaseURL resource followed by the stored "getPackagenamee" suffix, which
        // defaults to "/Datatmp/".
        prefsEditor.putString("BASE_URL", getResources().getString(R.string.BaseURL) + prefs.getString("getPackagenamee", "/Datatmp/")).commit();

        prefsEditor.apply();
        prefsEditor.commit();

        try {
            ThemeManager.getInstance().loadThemes();
        } catch (Exception ignored) {
        }
        LandeNorStore.loadFontMaps(getApplicationContext());
        KeyboardBackgroundUtils.initTemplates(getApplicationContext());
        // Storage paths are set up only when media permission is held.
        if (this.hasStoragePermission()) {
            AppCommonMethods.initStoragePaths(getApplicationContext(), this.prefs);
            new OnlineDataPaths(getApplicationContext());
        }
        this.handler = new Handler();
        // On a fresh launch, loadFullAd and prepareFullAd get the same callback for the "isSplash"
        // placement, and that callback calls navigateNext; otherwise it navigates at once.
        this.launchRunnable = new Runnable() {
            @Override
            public final void run() {
                if (LauncherSplashActivity.this.isFresh) {
                    AdManager adManager = LauncherSplashActivity.this.adsManager;
                    AdCallback nextCallback = new AdCallback() {
                        @Override
                        public final void onAdComplete() {
                            LauncherSplashActivity.navigateNext(LauncherSplashActivity.this);
                        }
                    };
                    adManager.loadFullAd(LauncherSplashActivity.this, "isSplash", nextCallback);
                    adManager.prepareFullAd("isSplash", nextCallback);
                    return;
                }
                LauncherSplashActivity.navigateNext(LauncherSplashActivity.this);
            }
        };
        this.consentHelper = new NotificationPermissionHelper(this, new AdCallback() {
            @Override
            public final void onAdComplete() {
                LauncherSplashActivity.initRemoteConfig(LauncherSplashActivity.this);
            }
        });
        getApplicationContext();
        Context context = getApplicationContext();
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // 16 is NetworkCapabilities.NET_CAPABILITY_VALIDATED
            connected = capabilities != null && capabilities.hasCapability(16);
        } catch (Exception e) {
        }
        // Offline: consent info is not requested, and the permission step leads directly to
        // initRemoteConfig.
        if (!connected) {
            this.consentHelper.requestNotificationPermission(new AdCallback() {
                @Override
                public final void onAdComplete() {
                    LauncherSplashActivity.initRemoteConfig(LauncherSplashActivity.this);
                }
            });
            return;
        }
        final AdCallback navigationCallback = new AdCallback() {
            @Override
            public final void onAdComplete() {
                LauncherSplashActivity activity = LauncherSplashActivity.this;
                // A native ad is preloaded only when "NativeisPreload" is true (default true) and
                // "NativeOnDemand" is false (default false), after resetting the application's
                // appState value.
                if (activity.prefs.getBoolean("NativeisPreload", true) && !activity.prefs.getBoolean("NativeOnDemand", false)) {
                    MyKeyboardApplication application = (MyKeyboardApplication) activity.getApplicationContext();
                    try {
                        application.appState.setValue(null);
                    } catch (Exception e) {
                    }
                    activity.adsManager.preloadNativeAd(activity.getApplicationContext());
                }
                activity.consentHelper.requestNotificationPermission(new SplashNavigationCallback(activity));
            }
        };
        AtomicBoolean consentState = PrefsListReader.consentRequested;
        try {
            String hashedId = PrefsListReader.hashId(Settings.Secure.getString(getContentResolver(), "android_id")).toUpperCase();
            ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(this);
            debugSettingsBuilder.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
            debugSettingsBuilder.addTestDeviceHashedId(hashedId);
            debugSettingsBuilder.build();
            ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
            ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(this);
            // requestConsentInfoUpdate is asynchronous and reports to ConsentInfoListener, so
            // canRequestAds just after it reflects consent already stored on the device.
            consentInfo.requestConsentInfoUpdate(this, params, new ConsentInfoListener(this, consentInfo), new LogHelper(2));
            // Ads are enabled only when consent allows it; navigation continues in every branch,
            // including when the consent request throws.
            if (consentInfo.canRequestAds()) {
                PrefsListReader.enableAds(this);
                navigationCallback.onAdComplete();
            } else {
                navigationCallback.onAdComplete();
            }
        } catch (Exception ex) {
            navigationCallback.onAdComplete();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Restores the resume-time app-open flag from "isLoadOnResumeAppOpen" (default true) once
        // the splash is gone.
        ActionCallback.loadOnResumeAppOpen = this.prefs.getBoolean("isLoadOnResumeAppOpen", true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Keeps the resume-time app-open flag off while the splash is started.
        ActionCallback.loadOnResumeAppOpen = false;
    }
}
