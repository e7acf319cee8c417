package startup;

import com.google.android.gms.ads.MobileAds;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.AdInitializationListener;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;

/**
 * Background start-up work of the application: initializes the ads SDK off the main thread.
 * kind is the task number the application passes (7).
 */
public final class StartupRunnable implements Runnable {
    public final MyKeyboardApplication application;
    public final int kind;

    public StartupRunnable(MyKeyboardApplication application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MobileAds.initialize(this.application, new AdInitializationListener());
    }
}
