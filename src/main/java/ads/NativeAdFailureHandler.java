/*
 * On a native load failure, it turns off isNativeEnabled on the shared manager and, unless the
 * skeleton is set to persist, makes the native container transparent, empties it and hides it.
 */
package ads;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdFailureHandler extends AdListener {

    public final AdManager owner;
    
    public NativeAdFailureHandler(AdManager owner){
        this.owner=owner;
    }
    
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // Later native load listeners check this flag and drop their ad instead of adding it to
        // the container.
        owner.isNativeEnabled = false;
        if(!AdManager.isSkeletonAlwaysOn(owner)) {
            owner.adxNativeLayout.setBackgroundColor(Color.TRANSPARENT);
            owner.adxNativeLayout.removeAllViews();

            owner.adxNativeLayout.setVisibility(View.GONE);
        }
    }
}
