/*
 * Decides whether, where and from which Google Mobile Ads unit to load banners, native ads,
 * interstitials and rewarded ads, and hides the container when a banner or native ad is turned
 * away by its gates. Requests are made only after checking three things: a validated network, a
 * non-VIP user according to coinPrefs, and an on/off flag in the default SharedPreferences, whose
 * string values also override the packaged unit ids. The placement routers (loadBanner,
 * loadNativeNormal, loadNativeInverse, and loadFullAd with prepareFullAd) read a per-placement
 * key. Its value "admob", "adx" or "ad-adx" picks the AdMob unit, the Ad Manager unit, or an
 * alternation between them stored under key + "Ads". Interstitials are cached in static fields
 * shared by all instances, and preloaded native ads travel through the application's appState
 * LiveData. For full-screen ads, loadFullAd must run before prepareFullAd, because it builds the
 * show task that prepareFullAd posts to the main looper.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.faltenreich.skeletonlayout.Skeleton;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.AdHolder;
import app.callbacks.CallbackRunnable;
import app.dialog.LoadingDialog;
import app.dispatch.TypedHolder;
import app.font.FullTimeoutTask;
import app.font.RewardTimeoutTask;
import androidx.appcompat.app.AppCompatActivity;
import app.keyboard.ime.DispatchRunnable;
import app.prefs.CoinPrefs;
import app.ui.AutoRunnable;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;

import java.util.ArrayList;

/**
 * Per-screen state lives in instance fields that later calls overwrite, so one AdManager serves
 * one container of each kind at a time. The interstitial caches and coinPrefs are static, so every
 * instance reads and replaces them.
 */
public final class AdManager {

    /**
     * Replaced by each constructor call, so the most recently created AdManager decides the
     * Context behind every isVipUser() check, including checks made by older instances.
     */
    public static CoinPrefs coinPrefs;
    /**
     * Refers to the same CoinPrefs object as coinPrefs after construction; the code here only ever
     * reads coinPrefs.
     */
    public static CoinPrefs premiumChecker;
    /**
     * Ready Ad Manager interstitial, set and cleared by AdxFullLoadCallback. preloadAdxFull
     * requests a new one only while this is null, and showAdxFull completes the callback at once
     * when it is null.
     */
    public static InterstitialAd adxFullAd;
    /**
     * Ready AdMob interstitial. preloadAdmobFull fills it and requests nothing while it is
     * non-null; showAdmobFull attaches its content callback only when it is non-null.
     */
    public static InterstitialAd admobFullAd;

    /**
     * The NativeAdView inflated by the last showNativeAd call, which binds the ad into it and adds
     * it to nativeLayout.
     */
    public NativeAdView currentNativeView;
    /**
     * Timeout posted on handler by loadRewardAd and loadFullAd when "isTimeoutConcept" is on. Each
     * new load replaces it, so cancelTimeout can only remove the latest one.
     */
    public Runnable timeoutTask;
    /**
     * Built by prepareAdxShow and posted by scheduleAdxShow; it stays null until prepareAdxShow
     * has taken its online, non-VIP branch.
     */
    public Runnable adxShowTask;
    /**
     * Container last passed to loadAdxNativeSlot or loadAdxNativeBottom; their early exits clear
     * and hide it.
     */
    public RelativeLayout adxNativeLayout;
    public NativeAdView adxNativeView;
    /**
     * Built by prepareAdmobShow and posted by scheduleAdmobShow; it keeps the task of the last
     * prepare call until a newer one replaces it.
     */
    public Runnable admobShowTask;
    /**
     * Container for the AdMob native paths and for showNativeAd. Each call overwrites it, so a
     * second screen loading at the same time takes it over.
     */
    public RelativeLayout nativeLayout;
    public NativeAdView secondNativeView;
    public RewardedAd rewardedAd;

    public boolean isBannerShown = false;
    /**
     * True while loadNativeAdmob has an AdMob native request outstanding; while it is set, further
     * loadNativeAdmob calls start nothing.
     */
    public boolean isNativeLoading = false;
    /**
     * Cleared at the start of every loadPreloadedNative call, and set just before that method may
     * schedule its delayed CallbackRunnable.
     */
    public boolean isNativeRetryScheduled = false;
    /**
     * Reset to false at the start of every loadPreloadedNative call.
     */
    public boolean isNativeDelivered = false;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates this AdManager. That thread must have a looper, and the timeouts posted here run on
     * it.
     */
    public final Handler handler = new Handler();
    /**
     * Both readiness flags are cleared before each rewarded load and each preloaded AdMob
     * interstitial load.
     */
    public boolean isFullAdReady = false;
    public boolean isRewardReady = false;
    public boolean isNativeEnabled = true;
    /**
     * Set to false when an AdMob native preload fails in loadNativeAdmob.
     */
    public boolean isAdmobNativeReady = true;
    /**
     * Dialog shown while an ad loads; showLoadingDialog and loadRewardAd replace it with a new one
     * on each call.
     */
    public LoadingDialog loadingDialog = null;

    /**
     * Preference holding the banner layout mode: "top", "bottom" (the default), "wrap", "both" or
     * "multiple". loadBanner maps each mode to a loader.
     */
    private static final String kPrefBannerType = "BannerType";
    /**
     * kBannerBottom stores the step of the "multiple" banner cycle, which moves from "banner" to
     * "natbanner" to "adabanner" and back to "banner".
     */
    private static final String btBanner = "banner", btBootmNative = "bottom", kBannerBottom = "BannerTypeAds";
    private static final String btWrap = "wrap";
    /**
     * Boolean that flips on each "both" banner call. True, and also a missing value, loads the top
     * banner; false loads the native bottom slot.
     */
    private static final String kBannerBoth = "BannerTypeDATA";

    /**
     * Default SharedPreferences of the app; flags, unit ids, counters and rotation state are all
     * read from here.
     */
    public final SharedPreferences prefs;
    /**
     * A single editor shared by every method. A put stays pending until commitPrefs or a later
     * commit or apply, so puts made before a load are written together after that load starts.
     */
    public final SharedPreferences.Editor prefsEditor;

    /**
     * Replaces the static coinPrefs on every construction and opens the default preferences for
     * the given context.
     */
    public AdManager(Context context) {
        coinPrefs = new CoinPrefs(context);
        premiumChecker = coinPrefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        isBannerShown = false;
    }

    /**
     * Unit id for AdMob native ads: the value stored under "ANative", or the packaged string
     * resource when that key is absent.
     */
    public String getNativeUnitId(Context ctx) {
        return prefs.getString("ANative", ctx.getResources().getString(2131951623));
    }

    /**
     * Same lookup for the Ad Manager interstitial unit, under "AXFull".
     */
    public String getAdxFullUnitId(Context ctx) {
        return prefs.getString("AXFull", ctx.getResources().getString(2131951618));
    }

    /**
     * Same lookup for the Ad Manager native unit, under "AXNat".
     */
    public String getAdxNativeUnitId(Context ctx) {
        return prefs.getString("AXNat", ctx.getResources().getString(2131951619));
    }

    /**
     * Warms the static AdMob interstitial cache without showing anything. Nothing is requested
     * offline, for VIP users, when "isAFullShow" is off, or while an ad is already cached, so
     * repeated calls do not stack requests.
     */
    public void preloadAdmobFull(Context ctx) {
        if (!isNetConnected(ctx)) return;
        if (!coinPrefs.isVipUser() && isFullAdEnabled() && admobFullAd == null) {
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(ctx, prefs.getString("AFull", ctx.getResources().getString(2131951622)), request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    // Caching in the static field makes the ad visible to every AdManager
                    // instance, not only this one.
                    admobFullAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The gates are checked again because the failure arrives later, and the
                    // network, VIP state or cache may have changed since the first request.
                    if (!isNetConnected(ctx)) return;
                    // fall back to the Ad Manager unit
                    if (!coinPrefs.isVipUser() && isFullAdEnabled() && admobFullAd == null) {
                        AdRequest request = new AdRequest.Builder().build();
                        // The fallback's outcome is handled by InterstitialCacheLoader, not by
                        // this anonymous callback.
                        InterstitialAd.load(ctx, getAdxFullUnitId(ctx), request, new InterstitialCacheLoader());
                    }
                }
            });
        }
    }

    /**
     * Warms the static Ad Manager interstitial cache when "isAXFullShow" is on (off when missing)
     * and nothing is cached; AdxFullLoadCallback stores the result.
     */
    public void preloadAdxFull(Context ctx) {
        if (!isNetConnected(ctx)) return;
        if (!coinPrefs.isVipUser()) {
            if (prefs.getBoolean("isAXFullShow", false) && adxFullAd == null) {
                AdRequest request = new AdRequest.Builder().build();
                InterstitialAd.load(ctx, getAdxFullUnitId(ctx), request, new AdxFullLoadCallback());
            }
        }
    }

    /**
     * A missing "isAFullShow" key counts as off, so AdMob interstitials stay disabled until the
     * flag is written.
     */
    public boolean isFullAdEnabled() {
        return prefs.getBoolean("isAFullShow", false);
    }

    /**
     * Only builds adxShowTask; nothing runs until scheduleAdxShow posts it. "isAdxPreLoad" (on
     * when missing) chooses InterstitialShowTask, otherwise InterstitialLoadTask. Offline or VIP
     * users get onAdComplete at once, so the caller can continue.
     */
    public void prepareAdxShow(AppCompatActivity getActivity, final AppCompatActivity showActivity, final AdCallback callback) {
        try {
            if (isNetConnected(showActivity) && !coinPrefs.isVipUser()) {
                if (prefs.getBoolean("isAdxPreLoad", true)) {
                    adxShowTask = new InterstitialShowTask(this, getActivity, showActivity, callback);
                } else {
                    adxShowTask = new InterstitialLoadTask(this, getActivity, showActivity, callback);
                }
            } else {
                callback.onAdComplete();
            }
        } catch (Exception ex) {
            //
        }
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation. On API 30 and later it
     * uses the container's width, or the window bounds when the container has not been laid out
     * yet and reports 0; earlier versions use the display width.
     */
    public static AdSize getAdaptiveBannerSize(@NonNull AppCompatActivity activity, @NonNull RelativeLayout layoutContainer) {
        float adWidthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics().getBounds();
            adWidthPixels = layoutContainer.getWidth();
            if (adWidthPixels == 0) adWidthPixels = bounds.width();
        } else {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            adWidthPixels = dm.widthPixels;
        }
        // The SDK takes the width in dp, hence the division by density and the cast that drops the
        // fraction. Example: 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        int adWidth = (int) (adWidthPixels / activity.getResources().getDisplayMetrics().density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Registers each asset view with the NativeAdView and fills it from the ad; with larger true
     * no MediaView is registered. A null body or call to action is set GONE so it takes no space,
     * while a missing icon is set INVISIBLE and keeps its slot.
     */
    public static void bindNativeAd(NativeAd nativeAd, NativeAdView adView, boolean larger) {
        if (!larger) {
            adView.setMediaView((MediaView) adView.findViewById(2131427434));
        }
        // Every layout passed here must contain all these ids. A missing one gives null, and the
        // casts and setVisibility calls below then throw NullPointerException, which showNativeAd
        // catches by hiding the container.
        adView.setHeadlineView(adView.findViewById(2131427433));
        adView.setBodyView(adView.findViewById(2131427427));
        adView.setCallToActionView(adView.findViewById(2131427428));
        adView.setIconView(adView.findViewById(2131427426));
        adView.setPriceView(adView.findViewById(2131427436));
        adView.setStarRatingView(adView.findViewById(2131427437));
        adView.setStoreView(adView.findViewById(2131427438));
        adView.setAdvertiserView(adView.findViewById(2131427425));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // price, store, rating and advertiser are filled in but kept hidden
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.GONE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.GONE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.GONE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.GONE);
        }
        // setNativeAd runs after every asset view is registered and filled, so the SDK binds the
        // ad with the full set of views.
        adView.setNativeAd(nativeAd);
        nativeAd.getMediaContent().getVideoController();
    }

    /**
     * Loads a collapsible adaptive AdMob banner sized to adContainer. Unlike loadAdmobTopBanner, a
     * missing "isABannerShow" flag counts as off here.
     */
    public void loadAdmobWrapBanner(@NonNull AppCompatActivity activity, @NonNull RelativeLayout adContainer) {

        // Each early exit clears the background, removes the children and hides the container, so
        // an ad from an earlier call is not left on screen.
        if (!isNetConnected(activity)) {
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            return;
        }

        if (coinPrefs.isVipUser()) {
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            return;
        }

        if (!prefs.getBoolean("isABannerShow", false)) {
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            return;
        }

        final AdView mAdView = new AdView(activity);
        // "ABanner" overrides the packaged banner unit id.
        String banner = prefs.getString("ABanner", activity.getResources().getString(2131951621));
        mAdView.setAdUnitId(banner);
        mAdView.setAdSize(getAdaptiveBannerSize(activity, adContainer));
        Bundle extras = new Bundle();
        // The "collapsible" extra with value "bottom" asks AdMob for a collapsible banner anchored
        // at the bottom.
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // This method never adds mAdView to adContainer; BannerFallbackListener2 receives the
        // activity, the container and the view, and handles the load outcome.
        mAdView.setAdListener(new BannerFallbackListener2(this, activity, adContainer, mAdView));

        mAdView.loadAd(adRequest);
        // The layout params are set after loadAd; they pin the banner to the bottom centre once it
        // sits in a RelativeLayout.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mAdView.setLayoutParams(rl);

    }

    /**
     * Ad Manager counterpart of loadAdmobWrapBanner, with the same gates. Here "isAXBannerShow" is
     * off when missing, and the unit id comes from "AxBanner".
     */
    public void loadAdxWrapBanner(@NonNull AppCompatActivity activity, @NonNull RelativeLayout adContainer) {

        if (!isNetConnected(activity)) {
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            return;
        }

        if (coinPrefs.isVipUser()) {
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            return;
        }

        if (!prefs.getBoolean("isAXBannerShow", false)) {
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            return;
        }

        final AdView mAdView = new AdView(activity);
        String banner = prefs.getString("AxBanner", activity.getResources().getString(2131951617));
        mAdView.setAdUnitId(banner);
        mAdView.setAdSize(getAdaptiveBannerSize(activity, adContainer));

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        // BannerLoadListener2 gets the container and the view; unlike the AdMob variant, it is not
        // given the activity.
        mAdView.setAdListener(new BannerLoadListener2(this, adContainer, mAdView));

        mAdView.loadAd(adRequest);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mAdView.setLayoutParams(rl);

    }

    /**
     * AdMob banner sized from the whole display width rather than from the container, sent without
     * the collapsible extra. A missing "isABannerShow" counts as on here. The adSize argument does
     * not size the banner; it is only passed on to SkeletonBannerListener together with the
     * skeleton.
     */
    public void loadAdmobTopBanner(@NonNull AppCompatActivity activity, @NonNull RelativeLayout adContainer, AdSize adSize, Skeleton skeleton) {

        if (!isNetConnected(activity)) {
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            return;
        }

        if (coinPrefs.isVipUser()) {
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            return;
        }

        if (!prefs.getBoolean("isABannerShow", true)) {
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            return;
        }

        final AdView mAdView = new AdView(activity);
        String banner = prefs.getString("ABanner", activity.getResources().getString(2131951621));
        mAdView.setAdUnitId(banner);
        // The default display's metrics give the full display width in px; for example, 720 px at
        // density 2.0 requests a 360 dp banner.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        mAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new SkeletonBannerListener(this, activity, adContainer, adSize, skeleton, mAdView));

        mAdView.loadAd(adRequest);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mAdView.setLayoutParams(rl);

    }

    /**
     * Ad Manager banner with the fixed AdSize.BANNER size; a missing "isAXBannerShow" counts as
     * on. Its early exits hide the container before clearing it, which reaches the same end state
     * as the other loaders.
     */
    public void loadAdxTopBanner(@NonNull AppCompatActivity activity, @NonNull RelativeLayout adContainer) {

        if (!isNetConnected(activity)) {
            adContainer.setVisibility(View.GONE);
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            return;
        }

        if (coinPrefs.isVipUser()) {
            adContainer.setVisibility(View.GONE);
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            return;
        }

        if (!prefs.getBoolean("isAXBannerShow", true)) {
            adContainer.setVisibility(View.GONE);
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            return;
        }

        final AdView mAdView = new AdView(activity);
        String banner = prefs.getString("AxBanner", activity.getResources().getString(2131951617));
        mAdView.setAdUnitId(banner);
        mAdView.setAdSize(AdSize.BANNER);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new BannerAdListener(this, adContainer, mAdView));

        mAdView.loadAd(adRequest);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mAdView.setLayoutParams(rl);

    }

    /**
     * AdMob counterpart of prepareAdxShow. "isAdmobPreLoad" (on when missing) chooses
     * InterstitialShowTask2, otherwise InterstitialLoadTask2. An exception while building the task
     * completes the callback, so the caller is not left waiting.
     */
    public void prepareAdmobShow(AppCompatActivity getActivity, final AppCompatActivity showActivity, final AdCallback callback) {
        try {
            if (isNetConnected(showActivity) && !coinPrefs.isVipUser()) {
                if (prefs.getBoolean("isAdmobPreLoad", true)) {
                    admobShowTask = new InterstitialShowTask2(this, getActivity, showActivity, callback);
                } else {
                    admobShowTask = new InterstitialLoadTask2(this, getActivity, showActivity, callback);
                }
            } else {
                callback.onAdComplete();
            }
        } catch (Exception ex) {
            callback.onAdComplete();
        }
    }

    /**
     * Shows a native ad that loadNativeAdmob preloaded into the application's appState LiveData,
     * instead of requesting one. context must be the MyKeyboardApplication instance; any other
     * context throws ClassCastException inside the try, and the container is hidden.
     */
    public void loadPreloadedNative(Context context, AppCompatActivity activity, RelativeLayout adContainer, boolean larger, Skeleton skeleton, boolean andRetry) {

        nativeLayout = adContainer;

        isNativeDelivered = false;
        isNativeRetryScheduled = false;

        try {
            if (!isNetConnected(context)) {
                nativeLayout.setBackgroundColor(0);
                nativeLayout.removeAllViews();
                nativeLayout.setVisibility(View.GONE);
                return;
            }

            if (!isNativeAdEnabled() || coinPrefs.isVipUser()) {
                nativeLayout.setBackgroundColor(0);
                nativeLayout.removeAllViews();
                nativeLayout.setVisibility(View.GONE);
                return;
            }

            // An empty appState means no preload has delivered yet, so the method returns without
            // displaying and at most schedules a retry. Otherwise NativeAdObserver is registered
            // with the activity as lifecycle owner, and LiveData hands it the current value and
            // each later one while the activity is at least started.
            if (((MyKeyboardApplication) context).appState.getValue() == null) {
                if (isNativeRetryScheduled) return;
                isNativeRetryScheduled = true;
                // The retry is posted only when "NativeisPreload" is on and "NativeOnDemand" is
                // off. With both keys missing, the defaults (true, true) post nothing.
                if (prefs.getBoolean("NativeisPreload", true) && !prefs.getBoolean("NativeOnDemand", true)) {
                    // CallbackRunnable with code 3 runs on the main looper after 1000 ms.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(new CallbackRunnable(3, this, context), 1000L);
                }
                return;
            }

            ((MyKeyboardApplication) context).appState.observe(activity, new NativeAdObserver(this, activity, larger, skeleton, andRetry, context));
        } catch (Exception exception) {
            // Reached by any exception in the checks or the observe call; the container is hidden
            // rather than left half filled.
            nativeLayout.setBackgroundColor(0);
            nativeLayout.removeAllViews();
            nativeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates a NativeAdView, binds nativeAd into it and places it in adContainer. With larger
     * true, isDataSaver picks the layout. Otherwise "NativeAdsDisplayType" picks it: "both"
     * alternates between two layouts and "multiple" cycles through three, with the position kept
     * in "NativeAdsDisplayTypeDATA".
     */
    public static void showNativeAd(AdManager adManager, AppCompatActivity activity, RelativeLayout adContainer, boolean larger, Skeleton skeleton, NativeAd nativeAd, boolean isDataSaver) {

        adManager.nativeLayout = adContainer;

        try {
            if (nativeAd == null) {
                // A null ad hides the container unless the "isShowSkeltonAlways" flag keeps the
                // placeholder on screen.
                if (!adManager.prefs.getBoolean("isShowSkeltonAlways", false)) {
                    adManager.nativeLayout.setBackgroundColor(0);
                    adManager.nativeLayout.removeAllViews();
                    adManager.nativeLayout.setVisibility(View.GONE);
                }
                return;
            }
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            if (larger) {
                if (isDataSaver) {
                    adManager.currentNativeView = (NativeAdView) layoutInflater.inflate(2131624288, null);
                } else {
                    adManager.currentNativeView = (NativeAdView) layoutInflater.inflate(2131624287, null);
                }
            } else {
                // A missing "NativeAdsDisplayType" reads as "top".
                if (adManager.prefs.getString("NativeAdsDisplayType", "top").equals("top")) {
                    adManager.currentNativeView = (NativeAdView) layoutInflater.inflate(2131624291, null);
                } else if (adManager.prefs.getString("NativeAdsDisplayType", "top").equals(btBootmNative)) {
                    adManager.currentNativeView = (NativeAdView) layoutInflater.inflate(2131624289, null);
                } else if (adManager.prefs.getString("NativeAdsDisplayType", "top").equals(btWrap)) {
                    adManager.currentNativeView = (NativeAdView) layoutInflater.inflate(2131624292, null);
                } else if (adManager.prefs.getString("NativeAdsDisplayType", "top").equals("both")) {
                    // Missing state reads as true, so the first "both" call inflates the wrap
                    // layout and stores false; the next call inflates the bottom layout and stores
                    // true.
                    if (displayTypeFlag(adManager.prefs)) {
                        adManager.currentNativeView = (NativeAdView) layoutInflater.inflate(2131624292, null);
                        adManager.prefsEditor.putBoolean("NativeAdsDisplayTypeDATA", false);
                    } else {
                        adManager.currentNativeView = (NativeAdView) layoutInflater.inflate(2131624289, null);
                        adManager.prefsEditor.putBoolean("NativeAdsDisplayTypeDATA", true);
                    }
                    // The new position is saved before the ad is bound, so it advances even if
                    // binding then fails.
                    adManager.commitPrefs();

                } else if (adManager.prefs.getString("NativeAdsDisplayType", "top").equals("multiple")) {
                    // Cycle trace: a stored 0, or a missing value, inflates the top layout and
                    // stores 1; 1 inflates the wrap layout and stores 2; any other number inflates
                    // the bottom layout and stores 0.
                    if (displayTypeIndex(adManager.prefs) == 0) {
                        adManager.currentNativeView = (NativeAdView) layoutInflater.inflate(2131624291, null);
                        adManager.prefsEditor.putInt("NativeAdsDisplayTypeDATA", 1);
                    } else if (displayTypeIndex(adManager.prefs) == 1) {
                        adManager.currentNativeView = (NativeAdView) layoutInflater.inflate(2131624292, null);
                        adManager.prefsEditor.putInt("NativeAdsDisplayTypeDATA", 2);
                    } else {
                        adManager.currentNativeView = (NativeAdView) layoutInflater.inflate(2131624289, null);
                        adManager.prefsEditor.putInt("NativeAdsDisplayTypeDATA", 0);
                    }
                    adManager.commitPrefs();

                }
            }

            // bindNativeAd throws if the layout lacks any asset id; the catch below then hides the
            // container.
            bindNativeAd(nativeAd, adManager.currentNativeView, larger);

            // Old children, such as an earlier ad or placeholder content, are removed before the
            // new view is added.
            adManager.nativeLayout.removeAllViews();
            if (adManager.currentNativeView != null) {
                adManager.nativeLayout.addView(adManager.currentNativeView);
                // stop the skeleton placeholder and reveal its children
                skeleton.showOriginal();
            } else {
                if (!adManager.prefs.getBoolean("isShowSkeltonAlways", false)) {
                    adManager.nativeLayout.setBackgroundColor(0);
                    adManager.nativeLayout.removeAllViews();
                    adManager.nativeLayout.setVisibility(View.GONE);
                }
            }
            return;
        } catch (Exception exception) {
            //
        }
        // Reached only when an exception escaped the try, because every normal path returns first.
        adManager.nativeLayout.setBackgroundColor(0);
        adManager.nativeLayout.removeAllViews();
        adManager.nativeLayout.setVisibility(View.GONE);
    }

    /**
     * Requests a fresh AdMob native ad for adContainer on every call, with no cache. isDataSaver
     * selects which listener pair receives the result: NativeAdDisplayListener2 with
     * BannerFallbackListener3, or NativeAdSingleListener with BannerLoadListener. When
     * "isANativeShow" is off, the container is hidden instead.
     */
    public void loadNativeIntoLayout(AppCompatActivity getActivity, final AppCompatActivity showActivity, RelativeLayout adContainer, boolean isDataSaver) {

        nativeLayout = adContainer;

        if (!isNetConnected(getActivity)) {
            nativeLayout.setBackgroundColor(0);
            nativeLayout.removeAllViews();
            nativeLayout.setVisibility(View.GONE);
            return;
        }

        if (coinPrefs.isVipUser()) {
            nativeLayout.setBackgroundColor(0);
            nativeLayout.removeAllViews();
            nativeLayout.setVisibility(View.GONE);
            return;
        }

        if (isNativeAdEnabled() && !isDataSaver) {
            AdLoader.Builder builder = new AdLoader.Builder(getActivity, getNativeUnitId(getActivity));
            builder.forNativeAd(new NativeAdDisplayListener2(this, showActivity, isDataSaver));
            // Video assets start muted.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            AdLoader adLoader = builder
                    .withAdListener(new BannerFallbackListener3(this, getActivity, showActivity, isDataSaver)).withNativeAdOptions(nativeAdOptions)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else if (isNativeAdEnabled() && isDataSaver) {
            AdLoader.Builder builder = new AdLoader.Builder(getActivity, getNativeUnitId(getActivity));
            builder.forNativeAd(new NativeAdSingleListener(this, showActivity, isDataSaver));
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            AdLoader adLoader = builder
                    .withAdListener(new BannerLoadListener(this, getActivity, showActivity, isDataSaver)).withNativeAdOptions(nativeAdOptions)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            nativeLayout.setBackgroundColor(0);
            nativeLayout.removeAllViews();
            nativeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Ad Manager counterpart of loadNativeIntoLayout, keeping the container in adxNativeLayout and
     * gated by "isAXNatShow", which is on when missing. Failures go to listeners that receive only
     * this AdManager.
     */
    public void loadAdxNativeSlot(AppCompatActivity getActivity, final AppCompatActivity showActivity, RelativeLayout adContainer, boolean isDataSaver) {

        adxNativeLayout = adContainer;

        if (!isNetConnected(getActivity)) {
            adxNativeLayout.setBackgroundColor(0);
            adxNativeLayout.removeAllViews();
            adxNativeLayout.setVisibility(View.GONE);
            return;
        }

        if (coinPrefs.isVipUser()) {
            adxNativeLayout.setBackgroundColor(0);
            adxNativeLayout.removeAllViews();
            adxNativeLayout.setVisibility(View.GONE);
            return;
        }

        if (prefs.getBoolean("isAXNatShow", true) && !isDataSaver) {
            AdLoader.Builder builder = new AdLoader.Builder(getActivity, getAdxNativeUnitId(getActivity));
            builder.forNativeAd(new NativeAdDisplayListener(this, showActivity, isDataSaver));
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            AdLoader adLoader = builder
                    .withAdListener(new NativeAdFailureCallback(this)).withNativeAdOptions(nativeAdOptions)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else if (prefs.getBoolean("isAXNatShow", true) && isDataSaver) {
            AdLoader.Builder builder = new AdLoader.Builder(getActivity, getAdxNativeUnitId(getActivity));
            builder.forNativeAd(new NativeAdLoadedListener2(this, showActivity, isDataSaver));
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            AdLoader adLoader = builder
                    .withAdListener(new NativeAdFailureHandler(this)).withNativeAdOptions(nativeAdOptions)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            adxNativeLayout.setBackgroundColor(0);
            adxNativeLayout.removeAllViews();
            adxNativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Native-slot router for the smaller layout. "admob" takes the preloaded or the on-demand
     * AdMob path, depending on "NativeisPreload"; "adx" takes the Ad Manager slot; any other value
     * hides the container.
     */
    public void loadNativeNormal(AppCompatActivity getActivity, RelativeLayout adContainer, String keyForAd, Skeleton skeleton) {
        if (prefs.getString(keyForAd, "none").equals("admob")) {
            if (prefs.getBoolean("NativeisPreload", false)) {
                loadPreloadedNative(getActivity.getApplicationContext(), getActivity, adContainer, false, skeleton, false);
            } else {
                loadNativeIntoLayout(getActivity, getActivity, adContainer, false);
            }
        } else if (prefs.getString(keyForAd, "none").equals("adx")) {
            loadAdxNativeSlot(getActivity, getActivity, adContainer, false);
        } else if (prefs.getString(keyForAd, "none").equals("ad-adx")) {
            // "ad-adx" alternation: the key + "Ads" flag reads true when missing, so the first
            // call serves AdMob and stores false, and the next serves Ad Manager and stores true.
            // The put stays pending until commitPrefs below.
            if (prefs.getBoolean(keyForAd + "Ads", true)) {
                prefsEditor.putBoolean(keyForAd + "Ads", false);
                if (prefs.getBoolean("NativeisPreload", false)) {
                    loadPreloadedNative(getActivity.getApplicationContext(), getActivity, adContainer, false, skeleton, false);
                } else {
                    loadNativeIntoLayout(getActivity, getActivity, adContainer, false);
                }
            } else {
                prefsEditor.putBoolean(keyForAd + "Ads", true);
                loadAdxNativeSlot(getActivity, getActivity, adContainer, false);
            }
            commitPrefs();
        } else {
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same routing as loadNativeNormal, with its own alternation flag under keyForAd + "Ads". It
     * passes larger true on the preloaded path and isDataSaver true on the on-demand AdMob and Ad
     * Manager paths.
     */
    public void loadNativeInverse(AppCompatActivity getActivity, RelativeLayout adContainer, String keyForAd, Skeleton skeleton) {
        if (prefs.getString(keyForAd, "none").equals("admob")) {
            if (prefs.getBoolean("NativeisPreload", false)) {
                loadPreloadedNative(getActivity.getApplicationContext(), getActivity, adContainer, true, skeleton, false);
            } else {
                loadNativeIntoLayout(getActivity, getActivity, adContainer, true);
            }
        } else if (prefs.getString(keyForAd, "none").equals("adx")) {
            loadAdxNativeSlot(getActivity, getActivity, adContainer, true);
        } else if (prefs.getString(keyForAd, "none").equals("ad-adx")) {
            if (prefs.getBoolean(keyForAd + "Ads", true)) {
                prefsEditor.putBoolean(keyForAd + "Ads", false);
                if (prefs.getBoolean("NativeisPreload", false)) {
                    loadPreloadedNative(getActivity.getApplicationContext(), getActivity, adContainer, true, skeleton, false);
                } else {
                    loadNativeIntoLayout(getActivity, getActivity, adContainer, true);
                }
            } else {
                prefsEditor.putBoolean(keyForAd + "Ads", true);
                loadAdxNativeSlot(getActivity, getActivity, adContainer, true);
            }
            commitPrefs();
        } else {
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a fresh AdMob native ad for the bottom banner slot used by loadBanner.
     * NativeAdLoadedListener receives the ad, and BannerFallbackListener, which is given the
     * container, handles failures.
     */
    public void loadNativeBottom(AppCompatActivity getActivity, final AppCompatActivity showActivity, RelativeLayout adContainer) {
        nativeLayout = adContainer;
        if (!isNetConnected(getActivity)) {
            nativeLayout.setBackgroundColor(0);
            nativeLayout.removeAllViews();
            nativeLayout.setVisibility(View.GONE);
            return;
        }

        if (coinPrefs.isVipUser()) {
            nativeLayout.setBackgroundColor(0);
            nativeLayout.removeAllViews();
            nativeLayout.setVisibility(View.GONE);
            return;
        }

        if (isNativeAdEnabled()) {
            AdLoader.Builder builder = new AdLoader.Builder(getActivity, getNativeUnitId(getActivity));
            builder.forNativeAd(new NativeAdLoadedListener(this, showActivity));
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            AdLoader adLoader = builder
                    .withAdListener(new BannerFallbackListener(this, getActivity, showActivity, adContainer)).withNativeAdOptions(nativeAdOptions)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {

            nativeLayout.setBackgroundColor(0);
            nativeLayout.removeAllViews();
            nativeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Ad Manager counterpart of loadNativeBottom, gated by "isAXNatShow" (on when missing) and
     * keeping the container in adxNativeLayout.
     */
    public void loadAdxNativeBottom(AppCompatActivity getActivity, final AppCompatActivity showActivity, RelativeLayout adContainer) {

        adxNativeLayout = adContainer;

        if (!isNetConnected(getActivity)) {
            adxNativeLayout.setBackgroundColor(0);
            adxNativeLayout.removeAllViews();
            adxNativeLayout.setVisibility(View.GONE);
            return;
        }

        if (coinPrefs.isVipUser()) {
            adxNativeLayout.setBackgroundColor(0);
            adxNativeLayout.removeAllViews();
            adxNativeLayout.setVisibility(View.GONE);
            return;
        }

        if (prefs.getBoolean("isAXNatShow", true)) {

            AdLoader.Builder builder = new AdLoader.Builder(getActivity, getAdxNativeUnitId(getActivity));
            builder.forNativeAd(new NativeAdLoadListener(this, showActivity));
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            AdLoader adLoader = builder
                    .withAdListener(new NativeAdFailureListener(this)).withNativeAdOptions(nativeAdOptions)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            adxNativeLayout.setBackgroundColor(0);
            adxNativeLayout.removeAllViews();
            adxNativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cached AdMob interstitial. The callback completes at once when offline, for VIP
     * users, when "isAFullShow" is off, when nothing is cached, or when anything throws.
     * InterstitialFullScreenListener is attached before DispatchRunnable with code 5 runs on the
     * UI thread.
     */
    public void showAdmobFull(AppCompatActivity getActivity, final AppCompatActivity showActivity, final AdCallback callback) {
        try {

            if (!isNetConnected(showActivity)) {
                callback.onAdComplete();
                return;
            }

            if (coinPrefs.isVipUser() || !isFullAdEnabled()) {
                callback.onAdComplete();
                return;
            }

            if (admobFullAd != null) {
                admobFullAd.setFullScreenContentCallback(new InterstitialFullScreenListener(this, callback));
                getActivity.runOnUiThread(new DispatchRunnable(getActivity, 5));
            } else {
                callback.onAdComplete();
            }
        } catch (Exception ex) {
            callback.onAdComplete();
        }
    }

    /**
     * Ad Manager counterpart of showAdmobFull, using adxFullAd, "isAXFullShow" and
     * InterstitialDismissCallback, with AutoRunnable code 5 on the UI thread.
     */
    public void showAdxFull(AppCompatActivity getActivity, final AppCompatActivity showActivity, final AdCallback callback) {
        try {
            if (!isNetConnected(showActivity)) {
                callback.onAdComplete();
                return;
            }

            if (coinPrefs.isVipUser() || !prefs.getBoolean("isAXFullShow", false)) {
                callback.onAdComplete();
                return;
            }

            if (adxFullAd != null) {
                adxFullAd.setFullScreenContentCallback(new InterstitialDismissCallback(this, callback));
                getActivity.runOnUiThread(new AutoRunnable(getActivity, 5));
            } else {
                callback.onAdComplete();
            }
        } catch (Exception ex) {
            callback.onAdComplete();
        }
    }

    /**
     * A missing "isANativeShow" key counts as on.
     */
    public boolean isNativeAdEnabled() {
        return prefs.getBoolean("isANativeShow", true);
    }

    /**
     * Any failure while building or showing the dialog is swallowed, and the ad load goes on
     * without it.
     */
    public void showLoadingDialog(AppCompatActivity activity) {
        try {

            loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
        } catch (Exception e) {
            //
        }
    }

    /**
     * Removes timeoutTask only when "isTimeoutConcept" is on, which is the only case in which
     * loadRewardAd and loadFullAd post it; exceptions are swallowed.
     */
    public static void cancelTimeout(AdManager AdManager2) {
        try {
            if (AdManager2.prefs.getBoolean("isTimeoutConcept", false)) {
                AdManager2.handler.removeCallbacks(AdManager2.timeoutTask);
            }
        } catch (Exception e) {
            //
        }
    }

    /**
     * Loads a rewarded ad behind a loading dialog. When offline, for VIP users, or with
     * "isARewardShow" off, it calls holder.requestOpen(true) rather than the callback, so the
     * caller is reached through TypedHolder with code 12. The load result goes to
     * RewardedLoadCallback with the same holder.
     */
    public void loadRewardAd(AppCompatActivity getActivity, final AdCallback callback) {
        Context ctx = getActivity.getApplicationContext();
        // A listener that ignores the reward item, passed on to the load callback.
        final OnUserEarnedRewardListener next = rewardItem -> { };
        final TypedHolder holder = new TypedHolder(callback, 12);
        if (!isNetConnected(ctx)) {
            holder.requestOpen(true);
            return;
        }

        if (!coinPrefs.isVipUser()) {
            if (prefs.getBoolean("isARewardShow", false)) {
                isFullAdReady = false;
                isRewardReady = false;
                AdRequest adRequest = new AdRequest.Builder().build();
                try {
                    // A dialog failure must not stop the ad request, so its errors are swallowed
                    // separately.
                    loadingDialog = new LoadingDialog(getActivity);
                    loadingDialog.show();
                } catch (Exception ex) {
                    //
                }
                RewardedAd.load(ctx, prefs.getString("AReward", ctx.getResources().getString(2131951624)), adRequest, new RewardedLoadCallback(this, ctx, getActivity, next, holder));
                try {
                    timeoutTask = new RewardTimeoutTask(3, this, holder);
                    if (prefs.getBoolean("isTimeoutConcept", false)) {
                        // The timeout in ms is "TimeoutTime" seconds times 1000. With the key
                        // missing, 10 s gives 10000 ms before RewardTimeoutTask runs.
                        handler.postDelayed(timeoutTask, prefs.getInt("TimeoutTime", 10) * 1000);
                    }
                } catch (Exception ex) {
                    //
                }
            } else {
                holder.requestOpen(true);
            }
        } else {
            holder.requestOpen(true);
        }
    }

    /**
     * Counts the device as online only when the active network has the VALIDATED capability. A
     * network that has not passed internet validation, null capabilities, or any exception all
     * read as offline.
     */
    private boolean isNetConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Posts DispatchRunnable with code 6 on the main looper after 1500 ms.
     */
    public void scheduleRetry() {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DispatchRunnable(this, 6), 1500L);
        } catch (Exception e2) {
            //
        }
    }

    /**
     * Reads "isShowSkeletonAlways", off when missing.
     */
    public static boolean isSkeletonAlwaysOn(AdManager adManager) {
        return adManager.prefs.getBoolean("isShowSkeletonAlways", false);
    }

    /**
     * First half of a full-screen ad request. For "admob" with "FullisPreload" on, it loads the
     * AdMob interstitial now, with an optional loading dialog and timeout, and InterstitialLoader
     * handles the result. Otherwise it only builds a show task through prepareAdmobShow or
     * prepareAdxShow. Any other key value does nothing here and leaves completion to
     * prepareFullAd.
     */
    public void loadFullAd(AppCompatActivity getActivity, String keyForAd, AdCallback callback) {
        if (prefs.getString(keyForAd, "none").equals("admob")) {
            if (prefs.getBoolean("FullisPreload", false)) {
                // When gated out, the callback completes here, and prepareFullAd posts nothing,
                // because for this mode it skips scheduling.
                if (isNetConnected(getActivity) && !coinPrefs.isVipUser() && isFullAdEnabled()) {
                    if (prefs.getBoolean("isShowAdsLoadingDialog", false)) {
                        showLoadingDialog(getActivity);
                    }
                    isFullAdReady = false;
                    isRewardReady = false;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // "AFull" overrides the packaged interstitial unit id.
                    String fullUnit = getActivity.getResources().getString(2131951622);
                    InterstitialAd.load(getActivity, prefs.getString("AFull", fullUnit), adRequest, new InterstitialLoader(this, getActivity, getActivity, callback));
                    try {
                        timeoutTask = new FullTimeoutTask(this, getActivity, callback);
                        if (prefs.getBoolean("isTimeoutConcept", false)) {
                            // Same timeout formula as loadRewardAd; FullTimeoutTask gets the
                            // activity and the callback.
                            handler.postDelayed(timeoutTask, prefs.getInt("TimeoutTime", 10) * 1000);
                        }
                    } catch (Exception ex) {
                        //
                    }
                } else {
                    callback.onAdComplete();
                }
            } else {
                prepareAdmobShow(getActivity, getActivity, callback);
            }
        } else if (prefs.getString(keyForAd, "none").equals("adx")) {
            prepareAdxShow(getActivity, getActivity, callback);
        } else if (prefs.getString(keyForAd, "none").equals("ad-adx")) {
            // Only the task for the network that prepareFullAd will pick is prepared, so the
            // callback completes at most once.
            if (prefs.getBoolean(keyForAd + "Ads", true)) {
                prepareAdmobShow(getActivity, getActivity, callback);
            } else {
                prepareAdxShow(getActivity, getActivity, callback);
            }
        }
    }

    /**
     * Second half of a full-screen ad request: it posts the task built by loadFullAd. For "admob"
     * with "FullisPreload" on, nothing is posted, since loadFullAd already started the load; an
     * unknown key completes the callback.
     */
    public void prepareFullAd(String keyForAd, AdCallback callback) {
        if (prefs.getString(keyForAd, "none").equals("admob")) {
            if (!prefs.getBoolean("FullisPreload", false)) {
                scheduleAdmobShow();
            }
        } else if (prefs.getString(keyForAd, "none").equals("adx")) {
            scheduleAdxShow();
        } else if (prefs.getString(keyForAd, "none").equals("ad-adx")) {
            // Trace with the flag missing: loadFullAd read true and built the AdMob task; this
            // branch reads true, stores false and posts it. On the next request both read false,
            // and the Ad Manager task runs.
            if (prefs.getBoolean(keyForAd + "Ads", true)) {
                prefsEditor.putBoolean(keyForAd + "Ads", false);
                scheduleAdmobShow();
            } else {
                prefsEditor.putBoolean(keyForAd + "Ads", true);
                scheduleAdxShow();
            }

            commitPrefs();
        } else {
            callback.onAdComplete();
        }
    }

    /**
     * Bottom-banner router. The placement key picks the network, then kPrefBannerType picks the
     * format: top banner, native bottom slot, wrap banner, or a rotation. "both" alternates top
     * banner and native slot through kBannerBoth; "multiple" cycles top banner, native slot and
     * wrap banner through kBannerBottom. With "ad-adx" the network itself also alternates through
     * keyForAd + "Ads".
     */
    public void loadBanner(AppCompatActivity getActivity, RelativeLayout adContainer, String keyForAd, Skeleton skeleton) {
        if (prefs.getString(keyForAd, "none").equals("admob")) {

            if (prefs.getString(kPrefBannerType, btBootmNative).equals("top")) {

                // AdSize.SMART_BANNER only reaches SkeletonBannerListener; loadAdmobTopBanner
                // sizes the banner itself.
                loadAdmobTopBanner(getActivity, adContainer, AdSize.SMART_BANNER, skeleton);
            } else if (prefs.getString(kPrefBannerType, btBootmNative).equals(btBootmNative)) {
                // "NativeisPreload" (off when missing) decides between showing the preloaded
                // native ad and requesting one now; the preloaded path is called with larger and
                // andRetry both true.
                if (prefs.getBoolean("NativeisPreload", false)) {

                    loadPreloadedNative(getActivity.getApplicationContext(), getActivity, adContainer, true, skeleton, true);

                } else {
                    loadNativeBottom(getActivity, getActivity, adContainer);
                }
            } else if (prefs.getString(kPrefBannerType, btBootmNative).equals(btWrap)) {

                loadAdmobWrapBanner(getActivity, adContainer);
            } else if (prefs.getString(kPrefBannerType, btBootmNative).equals("both")) {
                // A missing kBannerBoth reads as true, so the first call shows the top banner and
                // stores false.
                if (prefs.getBoolean(kBannerBoth, true)) {

                    loadAdmobTopBanner(getActivity, adContainer, AdSize.SMART_BANNER, skeleton);
                    // The flip is saved both by this apply and by the commit after the branch.
                    prefsEditor.putBoolean(kBannerBoth, false).apply();

                } else {
                    if (prefs.getBoolean("NativeisPreload", false)) {
                        loadPreloadedNative(getActivity.getApplicationContext(), getActivity, adContainer, true, skeleton, true);

                    } else {
                        loadNativeBottom(getActivity, getActivity, adContainer);
                    }
                    prefsEditor.putBoolean(kBannerBoth, true).apply();
                }
                prefsEditor.commit();
            } else if (prefs.getString(kPrefBannerType, btBootmNative).equals("multiple")) {
                // A missing value reads as "banner". A stored value outside the three steps
                // matches no branch, so no loader runs and the value is not changed.
                if (prefs.getString(kBannerBottom, btBanner).equals(btBanner)) {
                    loadAdmobTopBanner(getActivity, adContainer, AdSize.SMART_BANNER, skeleton);
                    prefsEditor.putString(kBannerBottom, "natbanner").apply();
                } else if (prefs.getString(kBannerBottom, btBanner).equals("natbanner")) {
                    if (prefs.getBoolean("NativeisPreload", false)) {
                        loadPreloadedNative(getActivity.getApplicationContext(), getActivity, adContainer, true, skeleton, true);

                    } else {
                        loadNativeBottom(getActivity, getActivity, adContainer);
                    }
                    prefsEditor.putString(kBannerBottom, "adabanner").apply();
                } else if (prefs.getString(kBannerBottom, btBanner).equals("adabanner")) {

                    loadAdmobWrapBanner(getActivity, adContainer);
                    prefsEditor.putString(kBannerBottom, btBanner).apply();
                }
                prefsEditor.commit();
            }
        } else if (prefs.getString(keyForAd, "none").equals("adx")) {
            // This branch mirrors the AdMob one, using loadAdxTopBanner, loadAdxNativeBottom and
            // loadAdxWrapBanner with the same rotation keys; it has no preloaded path.
            if (prefs.getString(kPrefBannerType, btBootmNative).equals("top")) {
                loadAdxTopBanner(getActivity, adContainer);
            } else if (prefs.getString(kPrefBannerType, btBootmNative).equals(btBootmNative)) {
                loadAdxNativeBottom(getActivity, getActivity, adContainer);
            } else if (prefs.getString(kPrefBannerType, btBootmNative).equals(btWrap)) {
                loadAdxWrapBanner(getActivity, adContainer);
            } else if (prefs.getString(kPrefBannerType, btBootmNative).equals("both")) {
                if (prefs.getBoolean(kBannerBoth, true)) {
                    loadAdxTopBanner(getActivity, adContainer);
                    prefsEditor.putBoolean(kBannerBoth, false).apply();
                } else {
                    loadAdxNativeBottom(getActivity, getActivity, adContainer);
                    prefsEditor.putBoolean(kBannerBoth, true).apply();
                }
                prefsEditor.commit();
            } else if (prefs.getString(kPrefBannerType, btBootmNative).equals("multiple")) {
                if (prefs.getString(kBannerBottom, btBanner).equals(btBanner)) {
                    loadAdxTopBanner(getActivity, adContainer);
                    prefsEditor.putString(kBannerBottom, "natbanner").apply();
                } else if (prefs.getString(kBannerBottom, btBanner).equals("natbanner")) {
                    loadAdxNativeBottom(getActivity, getActivity, adContainer);
                    prefsEditor.putString(kBannerBottom, "adabanner").apply();
                } else if (prefs.getString(kBannerBottom, btBanner).equals("adabanner")) {
                    loadAdxWrapBanner(getActivity, adContainer);
                    prefsEditor.putString(kBannerBottom, btBanner).apply();
                }
                prefsEditor.commit();
            }
        } else if (prefs.getString(keyForAd, "none").equals("ad-adx")) {

            // Alternation flag, true when missing: the first call takes the AdMob formats and
            // stores false, and the next takes the Ad Manager formats and stores true. kBannerBoth
            // and kBannerBottom are shared with the single-network modes, so a rotation continues
            // from wherever any earlier mode left it.
            if (prefs.getBoolean(keyForAd + "Ads", true)) {

                // This put stays pending on the shared editor until one of the commits below
                // writes it.
                prefsEditor.putBoolean(keyForAd + "Ads", false);
                if (prefs.getString(kPrefBannerType, btBootmNative).equals("top")) {

                    loadAdmobTopBanner(getActivity, adContainer, AdSize.SMART_BANNER, skeleton);
                } else if (prefs.getString(kPrefBannerType, btBootmNative).equals(btBootmNative)) {
                    if (prefs.getBoolean("NativeisPreload", false)) {
                        loadPreloadedNative(getActivity.getApplicationContext(), getActivity, adContainer, true, skeleton, true);

                    } else {
                        loadNativeBottom(getActivity, getActivity, adContainer);
                    }
                } else if (prefs.getString(kPrefBannerType, btBootmNative).equals(btWrap)) {

                    loadAdmobWrapBanner(getActivity, adContainer);
                } else if (prefs.getString(kPrefBannerType, btBootmNative).equals("both")) {
                    if (prefs.getBoolean(kBannerBoth, true)) {

                        loadAdmobTopBanner(getActivity, adContainer, AdSize.SMART_BANNER, skeleton);
                        prefsEditor.putBoolean(kBannerBoth, false).apply();

                    } else {
                        if (prefs.getBoolean("NativeisPreload", false)) {
                            loadPreloadedNative(getActivity.getApplicationContext(), getActivity, adContainer, true, skeleton, true);
                        } else {
                            loadNativeBottom(getActivity, getActivity, adContainer);
                        }
                        prefsEditor.putBoolean(kBannerBoth, true).apply();
                    }

                    prefsEditor.commit();
                } else if (prefs.getString(kPrefBannerType, btBootmNative).equals("multiple")) {
                    if (prefs.getString(kBannerBottom, btBanner).equals(btBanner)) {
                        loadAdmobTopBanner(getActivity, adContainer, AdSize.SMART_BANNER, skeleton);
                        prefsEditor.putString(kBannerBottom, "natbanner").apply();
                    } else if (prefs.getString(kBannerBottom, btBanner).equals("natbanner")) {
                        if (prefs.getBoolean("NativeisPreload", false)) {
                            loadPreloadedNative(getActivity.getApplicationContext(), getActivity, adContainer, true, skeleton, true);

                        } else {
                            loadNativeBottom(getActivity, getActivity, adContainer);
                        }
                        prefsEditor.putString(kBannerBottom, "adabanner").apply();
                    } else if (prefs.getString(kBannerBottom, btBanner).equals("adabanner")) {

                        loadAdmobWrapBanner(getActivity, adContainer);
                        prefsEditor.putString(kBannerBottom, btBanner).apply();
                    }
                    prefsEditor.commit();
                }
            } else {
                prefsEditor.putBoolean(keyForAd + "Ads", true);
                if (prefs.getString(kPrefBannerType, btBootmNative).equals("top")) {
                    loadAdxTopBanner(getActivity, adContainer);
                } else if (prefs.getString(kPrefBannerType, btBootmNative).equals(btBootmNative)) {
                    loadAdxNativeBottom(getActivity, getActivity, adContainer);
                } else if (prefs.getString(kPrefBannerType, btBootmNative).equals(btWrap)) {
                    loadAdxWrapBanner(getActivity, adContainer);
                } else if (prefs.getString(kPrefBannerType, btBootmNative).equals("both")) {

                    if (prefs.getBoolean(kBannerBoth, true)) {

                        loadAdxTopBanner(getActivity, adContainer);
                        prefsEditor.putBoolean(kBannerBoth, false).apply();

                    } else {
                        loadAdxNativeBottom(getActivity, getActivity, adContainer);
                        prefsEditor.putBoolean(kBannerBoth, true).apply();
                    }
                    prefsEditor.commit();
                } else if (prefs.getString(kPrefBannerType, btBootmNative).equals("multiple")) {

                    if (prefs.getString(kBannerBottom, btBanner).equals(btBanner)) {
                        loadAdxTopBanner(getActivity, adContainer);
                        prefsEditor.putString(kBannerBottom, "natbanner").apply();
                    } else if (prefs.getString(kBannerBottom, btBanner).equals("natbanner")) {
                        loadAdxNativeBottom(getActivity, getActivity, adContainer);
                        prefsEditor.putString(kBannerBottom, "adabanner").apply();
                    } else if (prefs.getString(kBannerBottom, btBanner).equals("adabanner")) {

                        loadAdxWrapBanner(getActivity, adContainer);
                        prefsEditor.putString(kBannerBottom, btBanner).apply();
                    }
                    prefsEditor.commit();
                }
            }

            // Writes the network toggle for the "top", "bottom" and "wrap" formats, whose branches
            // commit nothing themselves.
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            // A missing or unrecognised placement value hides the container.
            adContainer.setBackgroundColor(0);
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the application-wide appState with a native ad for later display. isNativeLoading
     * ensures only one AdMob request is in flight. This method clears it on a successful AdMob
     * load, or when a failed one finds no network for the fallback. context must be the
     * MyKeyboardApplication instance.
     */
    public void loadNativeAdmob(Context context) {

        Log.d("NativeLoad", "Lode Start Admob");

        if (!isNetConnected(context)) return;
        if (!coinPrefs.isVipUser() && isNativeAdEnabled() && !isNativeLoading) {
            isNativeLoading = true;
            // Built on the context given to this method, which must be the application, since the
            // listener casts it.
            AdLoader.Builder builder = new AdLoader.Builder(context, getNativeUnitId(context));

            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    Log.d("NativeLoad", "Loded Admob");

                    // Clearing the guard before publishing lets a new preload start as soon as
                    // this ad has been handed over.
                    isNativeLoading = false;
                    MyKeyboardApplication app = (MyKeyboardApplication) context;
                    // setValue delivers at once and must run on the main thread. postValue hands
                    // the value to the main thread later, and when several posts arrive before it
                    // runs, only the last is delivered. Either way, observers such as
                    // NativeAdObserver receive a new AdHolder.
                    if (app.appState.getValue() == null) {
                        app.appState.setValue(new AdHolder(nativeAd));
                    } else {
                        app.appState.postValue(new AdHolder(nativeAd));
                    }
                }
            });
            // Video assets start muted.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.d("NativeLoad", "Loded Admob Fail");

                            isAdmobNativeReady = false;
                            // Without a network there is no fallback, so the loading guard is
                            // released here.
                            if (!isNetConnected(context)) {
                                isNativeLoading = false;
                                return;
                            }
                            // fall back to the Ad Manager native unit
                            if (!coinPrefs.isVipUser() && isNativeAdEnabled()) {
                                Log.d("NativeLoad", "Lode Start Adx");

                                AdLoader.Builder builder = new AdLoader.Builder(context, getAdxNativeUnitId(context));

                                // NativeAdLiveDataLoader and NativeAdFailListener receive this
                                // AdManager and the context, and handle the fallback's result.
                                builder.forNativeAd(new NativeAdLiveDataLoader(AdManager.this, context));
                                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

                                AdLoader adLoader = builder.withAdListener(new NativeAdFailListener(AdManager.this, context)).withNativeAdOptions(adOptions).build();
                                adLoader.loadAd(new AdRequest.Builder().build());
                            }
                        }
                    }).withNativeAdOptions(adOptions)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Writes every pending put on the shared editor, first synchronously through commit and then
     * through apply. Callers invoke it after starting a load, so rotation state is saved while the
     * load goes on asynchronously.
     */
    public void commitPrefs() {
        prefsEditor.commit();
        prefsEditor.apply();
    }

    /**
     * "NativeAdsDisplayTypeDATA" holds an int in "multiple" mode and a boolean in "both" mode; a
     * value of the other type reads as the mode's first layout.
     */
    static int displayTypeIndex(SharedPreferences p) {
        // Reading through getAll avoids the ClassCastException that getInt would throw when "both"
        // mode has left a boolean under this key.
        Object v = p.getAll().get("NativeAdsDisplayTypeDATA");
        // Example: a stored true, or no value, returns 0, so the cycle restarts at the top layout.
        return v instanceof Integer ? (Integer) v : 0;
    }

    /**
     * Only a stored false returns false. A missing value, or an int left by "multiple" mode,
     * returns true without the ClassCastException that getBoolean could throw.
     */
    static boolean displayTypeFlag(SharedPreferences p) {
        return !Boolean.FALSE.equals(p.getAll().get("NativeAdsDisplayTypeDATA"));
    }

    /**
     * Posts admobShowTask on the main looper after 1 ms, so it runs after the current message. VIP
     * users skip it, and exceptions are swallowed.
     */
    public void scheduleAdmobShow() {
        try {
            if (!coinPrefs.isVipUser()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(admobShowTask, 1);
            }
        } catch (Exception e2) {
            //
        }
    }

    /**
     * Same as scheduleAdmobShow, for adxShowTask.
     */
    public void scheduleAdxShow() {
        try {
            if (!coinPrefs.isVipUser()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(adxShowTask, 1);
            }
        } catch (Exception e2) {
            //
        }
    }

    /**
     * Shows a full-screen ad on every "ClickCount"-th call, counting from zero. With the default
     * of 2, counts 0, 2 and 4 show an ad, while 1 and 3 complete the callback at once.
     * "TotalClickCount" goes up after every call whatever the outcome. A "ClickCount" of 0 makes
     * the modulo throw ArithmeticException.
     */
    public void handleClickCount(AppCompatActivity getActivity, String keyForAd, AdCallback callback) {
        if (prefs.getInt("TotalClickCount", 0) % prefs.getInt("ClickCount", 2) == 0) {
            if (prefs.getBoolean("withHandler", false)) {
                // With "withHandler" on, loadFullAd and prepareFullAd run together, in that order,
                // 800 ms later on the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFullAd(getActivity, keyForAd, callback);
                        prepareFullAd(keyForAd, callback);
                    }
                }, 800);
            } else {
                loadFullAd(getActivity, keyForAd, callback);
                prepareFullAd(keyForAd, callback);
            }

        } else {
            callback.onAdComplete();
        }
        prefsEditor.putInt("TotalClickCount", prefs.getInt("TotalClickCount", 0) + 1);
        commitPrefs();
    }

    /**
     * Gate for regular full-screen ads. With "isShowClickCountOnOther" on, the click counter
     * decides. Otherwise an "AdTime" of 0 always shows, and any other value shows only once that
     * many seconds have passed since the stored "lastTime".
     */
    public void showFullAd(AppCompatActivity getActivity, String keyForAd, AdCallback callback) {
        if (prefs.getBoolean("isShowClickCountOnOther", false)) {
            handleClickCount(getActivity, keyForAd, callback);
        } else if (prefs.getInt("AdTime", 2) == 0) {
            loadFullAd(getActivity, keyForAd, callback);
            prepareFullAd(keyForAd, callback);
        } else if (System.currentTimeMillis() - prefs.getLong("lastTime", 0L) >= prefs.getInt("AdTime", 2) * 1000) {
            loadFullAd(getActivity, keyForAd, callback);
            prepareFullAd(keyForAd, callback);
        } else {
            callback.onAdComplete();
        }
    }

    /**
     * Same gate for back navigation, entered only when "isSettingBackFull" is on (off when
     * missing); "isShowClickCountOnBack" selects the click counter.
     */
    public void showBackFullAd(AppCompatActivity getActivity, String keyForAd, AdCallback callback) {
        if (prefs.getBoolean("isSettingBackFull", false)) {
            if (prefs.getBoolean("isShowClickCountOnBack", false)) {
                handleClickCount(getActivity, keyForAd, callback);
            } else if (prefs.getInt("AdTime", 2) == 0) {
                loadFullAd(getActivity, keyForAd, callback);
                prepareFullAd(keyForAd, callback);
            } else if (System.currentTimeMillis() - prefs.getLong("lastTime", 0L) >= prefs.getInt("AdTime", 2) * 1000) {
                loadFullAd(getActivity, keyForAd, callback);
                prepareFullAd(keyForAd, callback);
            } else {
                callback.onAdComplete();
            }
        } else {
            callback.onAdComplete();
        }
    }

    /**
     * Forwards to showFullAd with the same arguments.
     */
    public void maybeShowFull(AppCompatActivity getActivity, String keyForAd, AdCallback callback) {
        showFullAd(getActivity, keyForAd, callback);
    }

    /**
     * Forwards to showBackFullAd with the same arguments.
     */
    public void maybeShowBackFull(AppCompatActivity getActivity, String keyForAd, AdCallback callback) {
        showBackFullAd(getActivity, keyForAd, callback);
    }

    /**
     * Forwards to showFullAd with the same arguments.
     */
    public void showFullScreenAd(AppCompatActivity getActivity, String keyForAd, AdCallback callback) {
        showFullAd(getActivity, keyForAd, callback);
    }

    /**
     * Forwards to showFullAd; the two-argument overload below handles rewarded ads instead.
     */
    public void showAd(AppCompatActivity getActivity, String keyForAd, AdCallback callback) {
        showFullAd(getActivity, keyForAd, callback);
    }

    /**
     * The rewarded ad behind the "watch a video" buttons.
     */
    public void showAd(AppCompatActivity getActivity, AdCallback callback) {
        loadRewardAd(getActivity, callback);
    }

    /**
     * Starts a native preload through loadNativeAdmob.
     */
    public void preloadNativeAd(Context context) {
        loadNativeAdmob(context);
    }

    /**
     * Same preload entry as preloadNativeAd.
     */
    public void loadAd(Context context) {
        loadNativeAdmob(context);
    }
}
