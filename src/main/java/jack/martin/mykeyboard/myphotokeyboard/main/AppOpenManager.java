/*
 * Shows an app-open ad when the app process comes to the foreground, and loads one whenever it
 * cannot show one. Activity callbacks keep currentActivity pointing at the most recently started
 * or resumed activity. Process lifecycle events drive onStart, which needs that activity both to
 * show and to load. loadAd does nothing while an ad is already held in appOpenAd.
 */
package jack.martin.mykeyboard.myphotokeyboard.main;

import jack.martin.mykeyboard.myphotokeyboard.R;

import ads.AppOpenFullScreenCallback;
import ads.AppOpenLoadCallback;

import app.prefs.CoinPrefs;

import callbacks.ActionCallback;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {


    public final MyKeyboardApplication application;
    public final SharedPreferences preferences;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static, so every manager instance shares this flag, and onStart will not show a new ad while
     * it is true.
     */
    public static boolean isShowingAd = false;
    public Activity currentActivity;
    /**
     * Read in onStart: when it reports ads removed, nothing is shown or loaded.
     */
    public final CoinPrefs adGate;

    public AppOpenManager(MyKeyboardApplication application) {
        this.application = application;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(application);
        this.adGate = new CoinPrefs(application);
        this.application.registerActivityLifecycleCallbacks(this);
        // Observing the process lifecycle makes onStart fire when the app as a whole comes to the
        // foreground, not once for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        if (appOpenAd != null) {
            return;
        }

        // A fresh callback, handed this manager, is created for each load request.
        loadCallback = new AppOpenLoadCallback(this);

        AdRequest request = new AdRequest.Builder().build();
        // With no tracked activity the request is built but never sent, so nothing loads until
        // some activity has started or resumed.
        if (currentActivity != null) {
            // The ad unit id comes from the "AOpen" preference and falls back to the string
            // resource when that key is absent.
            AppOpenAd.load(
                    application,
                    preferences.getString(
                            "AOpen", application.getResources().getString(R.string.main_ad_app_open)),
                    request,
                    loadCallback);
        }
    }


    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("Data", "onActivityCreated: ====> create");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> destroy");
        // Cleared when any activity is destroyed, which stops loading and showing until the next
        // start or resume sets it again.
        currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> pause");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> resume");
        currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.d("Data", "onActivityCreated: ====> save");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> started");
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> stopped");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Three gates must all pass: the isAOpenShow preference (default false), ads not removed,
        // and the app-wide enable flag; otherwise nothing happens.
        if (preferences.getBoolean("isAOpenShow", false) && !adGate.isRemoveAds()
                && ActionCallback.appOpenEnabled) {
            // Without a tracked, ready activity nothing can be displayed, so only a load is
            // attempted.
            if (currentActivity != null && ActionCallback.activityReady) {
                if (!isShowingAd && appOpenAd != null) {
                    Log.d("AppOpenManager", "Will show ad.");

                    AppOpenFullScreenCallback fullScreenContentCallback =
                            new AppOpenFullScreenCallback(this);

                    Log.d("AppOpenManager", currentActivity + "");

                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    appOpenAd.show(currentActivity);
                } else {
                    // Reached when an ad is already on screen or none is loaded; loadAd returns at
                    // once if one is already held.
                    Log.d("AppOpenManager", "Can not show ad.");
                    loadAd();
                }
            } else {
                loadAd();
            }
        }
        Log.d("AppOpenManager", "onStart");
    }
}
