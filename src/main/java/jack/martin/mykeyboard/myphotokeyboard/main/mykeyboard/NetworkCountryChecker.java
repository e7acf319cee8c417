/*
 * Runnable that reads the network country ISO code and checks it against the first 175 entries of
 * MyKeyboardApplication.countryCodes. On the first match it posts a task to the application's
 * handler, which calls initDataLibs unless pendingFlag is set, and then stops searching. A null
 * TelephonyManager or an empty code does nothing.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class NetworkCountryChecker implements Runnable {
    public final TelephonyManager telephonyManager;
    public final MyKeyboardApplication app;

    public NetworkCountryChecker(MyKeyboardApplication application, TelephonyManager telephonyManager2) {
        this.app = application;
        this.telephonyManager = telephonyManager2;
    }

    @Override
    public final void run() {
        TelephonyManager telephonyManager2 = this.telephonyManager;
        String networkCountry = telephonyManager2 != null ? telephonyManager2.getNetworkCountryIso() : null;
        if (!TextUtils.isEmpty(networkCountry)) {
            String[] countryList = MyKeyboardApplication.countryCodes;
            // The fixed bound of 175 requires countryCodes to hold at least 175 entries, or
            // indexing throws.
            for (int index = 0; index < 175; index++) {
                if (networkCountry.equals(countryList[index])) {
                    // pendingFlag is read when the posted task runs on the handler's thread, not
                    // when it is posted.
                    this.app.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (!NetworkCountryChecker.this.app.pendingFlag) {
                                MyKeyboardApplication app = NetworkCountryChecker.this.app;
                                app.initDataLibs();
                            }
                        }
                    });
                    return;
                }
            }
        }
    }
}
