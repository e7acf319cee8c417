/*
 * Native ad load listener that wraps each loaded ad in an AdHolder and publishes it through the
 * application's appState LiveData, where NativeAdObserver picks it up. It also marks native
 * loading as finished.
 */
package ads;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AdHolder;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;

public final class NativeAdLiveDataLoader implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;
    public final Context context;

    public NativeAdLiveDataLoader(AdManager adManager, Context context) {
        this.adManager = adManager;
        this.context = context;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        Log.d("NativeLoad", "Loded Adx");

        // Cleared before publishing, so an observer run at once by setValue already sees that
        // loading has finished.
        this.adManager.isNativeLoading = false;

        Context ctx = this.context;
        MyKeyboardApplication appContext = (MyKeyboardApplication) ctx;
        LiveData<AdHolder> state = appContext.appState;

        // The current value counts as empty when it is not set. Empty and non-empty states
        // publish through different calls, setValue and postValue.
        Object existing = state.getValue();

        // setValue delivers at once and must run on the main thread; postValue queues delivery on
        // the main thread, and if several posts happen before it runs only the last one is
        // delivered.
        if (existing == null) {
            AdHolder newAd = new AdHolder(ad);
            appContext.appState.setValue(newAd);
        }
        else {
            AdHolder newAd = new AdHolder(ad);
            appContext.appState.postValue(newAd);
        }
    }
}
