/*
 * Reads the network country ISO code on its own thread and posts it through the given Handler to
 * CoolTemperatureDetector.onCountryDetected, tagged as a network lookup.
 */
package app.system;

import android.os.Handler;
import android.telephony.TelephonyManager;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.apputils.MyAppTCountryUtils$Method;

public final class NetworkCountryThread extends Thread {
    public final CoolTemperatureDetector callback;

    public final Handler handler;

    public final TelephonyManager telephonyManager;

    public NetworkCountryThread(TelephonyManager telephonyManager, Handler handler, CoolTemperatureDetector coolTemperatureDetector) {
        this.telephonyManager = telephonyManager;
        this.handler = handler;
        this.callback = coolTemperatureDetector;
    }

    @Override
    public final void run() {
        super.run();
        final String networkCountryIso = this.telephonyManager.getNetworkCountryIso();
        // Posting moves the callback onto the handler's thread, where onCountryDetected creates a
        // Handler and touches activity state; an empty code is ignored there.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                NetworkCountryThread.this.callback.onCountryDetected(networkCountryIso, MyAppTCountryUtils$Method.TELEPHONY_MANAGER_NETWORK);
            }
        });
    }
}
