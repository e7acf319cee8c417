// Stand-in for the in-app billing helper (the billing service's plumbing): nothing is ever bought and no product is available.
package jack.martin.mykeyboard.myphotokeyboard.main.iapp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * Setup always succeeds, every inventory query answers with an empty inventory and every
 * purchase flow answers that the item is unavailable. Results arrive on the main looper, as the
 * billing service's would. Only a test may set {@link #testPurchases}, which then count as bought.
 */
public class IabHelper {
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    private static final String ITEM_TYPE_SUBS = "subs";

    /** Test hook: purchases the stand-in reports as owned. Only tests set it; null otherwise. */
    public static List<Purchase> testPurchases = null;

    public boolean debugLog = false;
    public boolean setupDone = false;
    private boolean disposed = false;
    public boolean asyncInProgress = false;
    public boolean subscriptionsSupported = false;
    public int requestCode;
    public String purchasingItemType;
    public String signatureBase64;
    public PurchaseFinishedListener purchaseListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored and no key is taken, while the billing sample's helper keeps both in
     * order to reach the billing service.
     */
    public IabHelper(Context context) {
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Marks setup done at once and posts success without binding to any service; unlike the sample
     * helper, it also accepts a second call on a helper that is already set up.
     */
    public void startSetup(final OnSetupFinishedListener listener) {
        checkNotDisposed();
        setupDone = true;
        subscriptionsSupported = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                }
            }
        });
    }

    /**
     * Never sets asyncInProgress and never throws IabAsyncInProgressException, where the sample
     * helper throws it while another operation runs; querySkuDetails and moreSkus are ignored, so
     * no SkuDetails ever appear.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
            final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        final Inventory inventory = new Inventory();
        if (testPurchases != null) {
            for (Purchase purchase : testPurchases) {
                inventory.addPurchase(purchase);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed && listener != null) {
                    listener.onQueryInventoryFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
                }
            }
        });
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, final String sku, List<String> oldSkus,
            PurchaseFinishedListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        purchasingItemType = ITEM_TYPE_SUBS;
        purchaseListener = listener;
        Purchase owned = null;
        if (testPurchases != null) {
            for (Purchase purchase : testPurchases) {
                if (purchase.sku.equals(sku)) {
                    owned = purchase;
                }
            }
        }
        final Purchase bought = owned;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed || purchaseListener == null) {
                    return;
                }
                if (bought != null) {
                    purchaseListener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success"), bought);
                } else {
                    logDebug("Unable to buy item " + sku + ": " + getResponseDesc(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE));
                    purchaseListener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, "Unable to buy item"), null);
                }
            }
        });
    }

    public void flagEndAsync() {
        asyncInProgress = false;
    }

    /**
     * Only changes flags, since no service connection exists here to unbind as in the sample
     * helper.
     */
    public void dispose() {
        setupDone = false;
        disposed = true;
        purchaseListener = null;
    }

    public void logDebug(String msg) {
        if (debugLog) {
            Log.d("IabHelper", msg);
        }
    }

    public static void logError(String msg) {
        Log.e("IabHelper", "In-app billing error: " + msg);
    }

    public static String getResponseDesc(int code) {
        switch (code) {
            case 0:
                return "0:OK";
            case 1:
                return "1:User Canceled";
            case 2:
                return "2:Service Unavailable";
            case 3:
                return "3:Billing Unavailable";
            case 4:
                return "4:Item unavailable";
            case 5:
                return "5:Developer Error";
            case 6:
                return "6:Error";
            case 7:
                return "7:Item Already Owned";
            case 8:
                return "8:Item not owned";
            default:
                return code + ":Unknown";
        }
    }

    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
