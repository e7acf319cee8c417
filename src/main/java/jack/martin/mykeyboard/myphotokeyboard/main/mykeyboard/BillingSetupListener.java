/*
 * Reacts to the end of in-app billing setup. Only when the result code is 0 and the application's
 * billing helper exists and reports setupDone does it start an asynchronous inventory query, whose
 * results go to the application's inventoryListener. Any exception thrown along the way is
 * swallowed, so billing setup problems never reach the caller.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard;

import jack.martin.mykeyboard.myphotokeyboard.main.iapp.BillingResult;
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.IabHelper;

public final class BillingSetupListener implements IabHelper.OnSetupFinishedListener {
    /**
     * Application whose billingHelper and inventoryListener are used when setup succeeds.
     */
    public final MyKeyboardApplication app;

    public BillingSetupListener(MyKeyboardApplication application) {
        this.app = application;
    }

    @Override
    public final void onSetupFinished(BillingResult billingResult) {
        try {
            if (billingResult.responseCode == 0) {
                IabHelper iabHelper = this.app.billingHelper;
                if (iabHelper != null && iabHelper.setupDone) {
                    MyKeyboardApplication application = this.app;
                    application.billingHelper.queryInventoryAsync(false, null, application.inventoryListener);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
