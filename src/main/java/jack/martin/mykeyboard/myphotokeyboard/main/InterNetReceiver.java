package jack.martin.mykeyboard.myphotokeyboard.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the application for CONNECTIVITY_CHANGE. The screens check the network themselves
 * when they need it, so a change only reaches this receiver.
 */
public class InterNetReceiver extends BroadcastReceiver {
    public InterNetReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
