/*
 * Observer of the application's AdHolder LiveData that reacts to native ad results. There are
 * three paths: an empty holder, a holder with an ad, which is shown through
 * AdManager.showNativeAd, and any exception. Each path sets isNativeRetryScheduled on entry and
 * returns at once while it is already true, so only the first change after the flag is cleared
 * gets a reaction. The first two paths then update isNativeDelivered from the HowManyImpression
 * pref. All three may post a delayed task one second later, depending on the NativeisPreload and
 * NativeOnDemand prefs.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AdHolder;
import app.keyboard.listeners.DeferredTask;
import app.system.DispatchRunnable;
import app.themes.TaskRunnable;
import androidx.appcompat.app.AppCompatActivity;

public final class NativeAdObserver implements androidx.lifecycle.Observer {
    public final AdManager adManager;
    public final AppCompatActivity activity;
    public final boolean useSkeleton;
    public final com.faltenreich.skeletonlayout.Skeleton skeletonLayout;
    public final boolean autoReload;
    public final Context context;

    public NativeAdObserver(AdManager adManager, AppCompatActivity activity, boolean useSkeleton, com.faltenreich.skeletonlayout.Skeleton skeletonLayout, boolean autoReload, Context context) {
        this.adManager = adManager;
        this.activity = activity;
        this.useSkeleton = useSkeleton;
        this.skeletonLayout = skeletonLayout;
        this.autoReload = autoReload;
        this.context = context;
    }

    @Override
    public final void onChanged(Object value) {
        AdHolder adHolderState = (AdHolder) value;

        AdManager manager = this.adManager;

        try {
            // This runs inside the try: a null value, as published on load failure, throws here
            // and lands in the catch path.
            NativeAd nativeAd = adHolderState.nativeAd;

            if (nativeAd == null) {
                Log.d( "NativeLoad", "Show Native Fail");
                // The first change that gets here sets the flag; while it stays true, later
                // changes return at once.
                if (manager.isNativeRetryScheduled) return;
                manager.isNativeRetryScheduled = true;

                if (!manager.isNativeDelivered) {
                    manager.isNativeDelivered = false;
                }
                else {
                    SharedPreferences prefs = manager.prefs;
                    String key = "HowManyImpression";
                    int needed = prefs.getInt(key, 3);

                    // With the default of 3, 2 % 3 = 2, so the flag stays true. With 1 or 2 the
                    // remainder is 0 and it becomes false. A stored 0 throws ArithmeticException,
                    // which the catch below handles.
                    if (2 % needed != 0) {
                        manager.isNativeDelivered = true;
                    }
                    else {
                        manager.isNativeDelivered = false;
                    }
                }

                Log.d("NativeLoad", manager.isNativeDelivered + "Show Native Fail load next2");

                SharedPreferences prefs = manager.prefs;
                String key = "NativeisPreload";
                // Both prefs default to true, so with nothing stored no delayed task is posted.
                boolean isPreload = prefs.getBoolean(key, true);

                if (isPreload) {
                    prefs = manager.prefs;
                    key = "NativeOnDemand";
                    boolean onDemand = prefs.getBoolean(key, true);

                    if (!onDemand && !manager.isNativeDelivered) {
                        // The Handler on the main looper makes the task run on the main thread one
                        // second later, whatever thread called this.
                        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this, 9), 1000L);
                    }
                }
            }
            else {
                if (manager.isNativeRetryScheduled) return;
                manager.isNativeRetryScheduled = true;

                Context appContext = (Context) this.activity;
                appContext.getApplicationContext();

                // The flag was set just above, so if showNativeAd throws, the catch returns at
                // once and skips its own scheduling.
                AdManager.showNativeAd(manager, this.activity, manager.nativeLayout, this.useSkeleton, this.skeletonLayout, nativeAd, this.autoReload);

                if (!manager.isNativeDelivered) {
                    manager.isNativeDelivered = false;
                }
                else {
                    SharedPreferences prefs = manager.prefs;
                    String key = "HowManyImpression";
                    int needed = prefs.getInt(key, 3);

                    // Same HowManyImpression rule as the empty-ad branch.
                    if (2 % needed != 0) {
                        manager.isNativeDelivered = true;
                    }
                    else {
                        manager.isNativeDelivered = false;
                    }
                }

                Log.d("NativeLoad", manager.isNativeDelivered + "Show Native Next Req After Show2");

                SharedPreferences prefs = manager.prefs;
                String key = "NativeisPreload";
                boolean isPreload = prefs.getBoolean(key, true);

                if (isPreload) {
                    prefs = manager.prefs;
                    key = "NativeOnDemand";
                    boolean onDemand = prefs.getBoolean(key, true);

                    if (!onDemand && !manager.isNativeDelivered) {
                        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 6), 1000L);
                    }
                }

            }
        } catch (Exception e) {
            // This path skips the isNativeDelivered check and posts the task whenever preload is
            // on and on-demand is off.
            Log.d("NativeLoad", "Show Native Exeption" + e.getMessage());

            if (manager.isNativeRetryScheduled) return;
            manager.isNativeRetryScheduled = true;

            SharedPreferences prefs = manager.prefs;
            String key = "NativeisPreload";
            boolean isPreload = prefs.getBoolean(key, true);

            if (isPreload) {
                prefs = manager.prefs;
                key = "NativeOnDemand";
                boolean onDemand = prefs.getBoolean(key, true);

                if (!onDemand) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DeferredTask(this, 6), 1000L);
                }
            }

        }
    }
}
