/*
 * Runs when in-app billing setup finishes for the remove-ads screen. A nonzero response code is
 * reported through showError and stops there. Otherwise it registers a receiver for
 * purchase-update broadcasts and starts an asynchronous inventory query for the activity's
 * skuList, with the results going to the activity's inventoryListener.
 */
package ads;

import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import jack.martin.mykeyboard.myphotokeyboard.main.iapp.BillingReceiver;
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.IabHelper;
import jack.martin.mykeyboard.myphotokeyboard.main.introapp.RemoveAdsActivity;

public final class BillingSetupListener implements IabHelper.OnSetupFinishedListener {
    public final RemoveAdsActivity activity;
    
    public BillingSetupListener(RemoveAdsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSetupFinished(jack.martin.mykeyboard.myphotokeyboard.main.iapp.BillingResult billingResult) {
        Log.d("RemoveAdsActivity", "Setup finished.");
        // Only zero counts as success; any other code, positive or negative, ends handling here
        // before the receiver is registered.
        if (billingResult.responseCode != 0) {
            activity.showError("Problem setting up in-app billing: " + billingResult);
            return;
        }

        try {
            // Stop if the helper is gone or not set up.
            if (activity.billingHelper == null || !activity.billingHelper.setupDone) return;

            // The new receiver is stored on the activity, so the activity keeps the reference to
            // the registered receiver.
            activity.billingReceiver = new BillingReceiver(activity);
            // This action string is the broadcast the receiver is registered for; it must match
            // what the billing service sends.
            IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.registerReceiver(activity.billingReceiver, intentFilter);
            } else {
                activity.registerReceiver(activity.billingReceiver, intentFilter);
            }

            // The inventory query is started only after the receiver is registered, so purchase
            // updates are being listened for by the time results arrive.
            Log.d("RemoveAdsActivity", "Setup successful. Querying inventory.");
            try {
                // The true argument together with skuList asks the query to cover details for
                // those SKUs, not just owned purchases.
                activity.billingHelper.queryInventoryAsync(true, activity.skuList, activity.inventoryListener);
            } catch (Exception e) {
                // Any exception from starting the query gets this busy-operation message, whatever
                // its actual cause.
                activity.showError("Error querying inventory. Another async operation in progress.");
            }
        } catch (Exception e) {
        }
    
    }
}
