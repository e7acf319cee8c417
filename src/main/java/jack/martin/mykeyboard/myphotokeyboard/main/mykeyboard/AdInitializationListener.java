/*
 * Listens for completion of Google Mobile Ads initialization; its handler only reads
 * MyKeyboardApplication's country code array into a local variable.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitializationListener implements OnInitializationCompleteListener {
    public AdInitializationListener() {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        String countryList[] = MyKeyboardApplication.countryCodes;
    }
}
