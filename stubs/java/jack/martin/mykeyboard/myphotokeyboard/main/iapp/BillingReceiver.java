// Stand-in for the in-app billing helper's purchases-updated receiver: passes a broadcast on to its listener (the store sends none here).
package jack.martin.mykeyboard.myphotokeyboard.main.iapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BillingReceiver extends BroadcastReceiver {
    private final BillingReceiverListener listener;

    public BillingReceiver(BillingReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.receivedBroadcast();
        }
    }

    public interface BillingReceiverListener {
        /** Its one implementer does not override it: a purchases-updated broadcast needs no action there. */
        default void receivedBroadcast() {
        }
    }
}
