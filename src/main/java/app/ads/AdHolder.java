/*
 * Pairs a native ad with its load status: the NativeAd constructor marks the holder loaded, while
 * the other constructors leave status at AD_INIT and the ad null.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import jack.martin.mykeyboard.myphotokeyboard.main.ads.AdStatus;

public final class AdHolder {

    public AdStatus status = AdStatus.AD_INIT;

    public NativeAd nativeAd;

    public AdHolder(int i) {
    }

    public AdHolder(NativeAd nativeAd) {
        this(0);
        this.nativeAd = nativeAd;
        status = AdStatus.AD_LOADED;
    }

    public AdHolder(){
        this(0);
        nativeAd = null;
    }

    @Override
    public final String toString() {
        return "Status:" + this.status + " == nativeView:" + null + " == admobNativeAd:" + this.nativeAd;
    }
}
