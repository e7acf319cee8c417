/*
 * Runs when in-app billing setup finishes. If the response code shows success and the activity's
 * billing helper exists and reports setupDone, it starts an asynchronous inventory query whose
 * results go to the activity's purchaseListener. Every failure, including a thrown exception, ends
 * the method quietly.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import jack.martin.mykeyboard.myphotokeyboard.main.iapp.IabHelper;
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.BillingResult;

public final class PurchaseFinishedListener implements IabHelper.OnSetupFinishedListener {
    public final AppMainActivity mainActivity;

    public PurchaseFinishedListener(AppMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onSetupFinished(BillingResult billingResult) {
        try {
            // 0 means the setup succeeded
            if (billingResult.responseCode != 0) {
                return;
            }
            AppMainActivity appMainActivity = mainActivity;
            // The helper can be missing or not yet set up even after a success code, so the query
            // is skipped in those cases.
            if (appMainActivity.billingHelper == null || !appMainActivity.billingHelper.setupDone) {
                return;
            }
            // Results are delivered to the activity's purchaseListener, not to this object.
            appMainActivity.billingHelper.queryInventoryAsync(false, null, appMainActivity.purchaseListener);
        } catch (Exception e) {
        }
    }
}
