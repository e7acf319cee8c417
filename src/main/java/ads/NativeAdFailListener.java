/*
 * Native ad listener that, on load failure, clears the manager's ready and loading flags and
 * publishes null into the application's appState LiveData.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;

public final class NativeAdFailListener extends AdListener {
    public final AdManager adManager;
    public final Context context;

    public NativeAdFailListener(AdManager adManager, Context context) {
        this.adManager = adManager;
        this.context = context;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);

        Log.d("NativeLoad", "Loded Adx Fail");

        this.adManager.isAdmobNativeReady = false;
        this.adManager.isNativeLoading = false;

        Context ctx = this.context;
        MyKeyboardApplication appContext = (MyKeyboardApplication) ctx;
        // setValue must run on the main thread. NativeAdObserver reads nativeAd from the new
        // value, so this null sends it down its exception path.
        appContext.appState.setValue(null);
    }
}
