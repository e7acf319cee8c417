/*
 * Subscription screen that sells four SKUs to remove ads, through an IabHelper that is set up in
 * onCreate. onStart and onResume query the owned purchases and prices, and inventoryListener turns
 * the result into button labels or a subscribed status. A button click launches a subscription
 * purchase flow. onActivityResult decodes the returned intent into a BillingResult and hands it to
 * the helper's stored listener, which is normally purchaseListener here. Both listeners end in
 * updateViews, which switches the two layouts and writes the remove-ads and gift flags into
 * CoinPrefs, so other screens read the outcome from those prefs.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.introapp;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import ads.AdManager;
import ads.AnimationHideListener;
import ads.BackClickListener;
import ads.BillingSetupListener;

import jack.martin.mykeyboard.myphotokeyboard.main.iapp.Inventory;
import app.prefs.CoinPrefs;
import app.wallpaper.DeviceUtils;

import jack.martin.mykeyboard.myphotokeyboard.main.iapp.BillingReceiver;
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.BillingResult;
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.IabHelper;
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.Purchase;
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.SkuDetails;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class RemoveAdsActivity extends androidx.appcompat.app.AppCompatActivity implements BillingReceiver.BillingReceiverListener, OnClickListener {
    private static final String TAG = "RemoveAdsActivity";

    /**
     * True when the inventory holds a purchase for any of the four SKUs, or after a successful
     * purchase of one; auto-renewal is not required.
     */
    public boolean hasSubscription = false;
    /**
     * Set only for an auto-renewing owned SKU, so a lapsed-but-present purchase leaves it empty
     * while hasSubscription is still true.
     */
    public String subscribedSku = "";
    public boolean autoRenewing = false;
    public Button btnOneMonth,btnThreeMonth,btnSixMonth,btnOneYear;

    public RelativeLayout subscribedLayout,unsubscribedLayout;

    public CoinPrefs subscriptionHelper;
    public ArrayList<String> skuList;

    /**
     * Filled by onClick before the switch reads them; they stay empty until the first click.
     */
    public String oneMonthSku="", threeMonthSku="", sixMonthSku="", oneYearSku="";

    public TextView subscriptionStatusText;

    public LottieAnimationView successAnimation;
    public IabHelper billingHelper;
    /**
     * Keeps the last clicked SKU across clicks, and onClick compares it with subscribedSku before
     * updating it.
     */
    public String selectedSku="";

    /**
     * Read from the "ifFromKbd" extra; it decides in onBackPressed whether the main activity is
     * restarted.
     */
    public boolean fromKeyboard = false;
    public BillingReceiver billingReceiver;

    /**
     * Stays null until the first successful inventory query; purchaseListener reads it to find the
     * bought SKU's details.
     */
    public Inventory inventory = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only API level 26 leaves the orientation unspecified; every other level locks the screen
        // to portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        DeviceUtils.applyFullScreen(this, this.getWindow());
        setContentView(R.layout.activity_removeads);
        subscriptionHelper = new CoinPrefs(getApplicationContext());

        // A failure reading the extra is swallowed, so fromKeyboard keeps its default of false.
        try {
            Intent intent = getIntent();
            fromKeyboard = intent.getBooleanExtra("ifFromKbd",false);
        }catch (Exception e){

        }

        // The order is relied on by index: in inventoryListener, 0 is one month, 1 is three
        // months, 2 is six months and 3 is one year.
        skuList = new ArrayList<>();
        skuList.add("onemonth_sub");
        skuList.add("threemonth_sub");
        skuList.add("sixmonth_sub");
        skuList.add("oneyear_sub");

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        new AdManager(getApplicationContext());

        ((ImageButton) findViewById(R.id.btnBack)).setOnClickListener(
                new BackClickListener(this));

        // All four buttons share this activity's onClick, which tells them apart by view id.
        btnOneMonth = (Button) findViewById(R.id.btnOneMonth);
        btnThreeMonth = (Button) findViewById(R.id.btnThreeMonth);
        btnSixMonth = (Button) findViewById(R.id.btnSixMonth);
        btnOneYear = (Button) findViewById(R.id.btnOneYear);

        btnOneMonth.setOnClickListener(this);
        btnThreeMonth.setOnClickListener(this);
        btnSixMonth.setOnClickListener(this);
        btnOneYear.setOnClickListener(this);


        successAnimation = findViewById(R.id.successAnim);

        subscribedLayout = (RelativeLayout) findViewById(R.id.subscribed);
        unsubscribedLayout = (RelativeLayout) findViewById(R.id.unsubscribed);

        subscriptionStatusText = (TextView) findViewById(R.id.SubscriptionStatus);

        // The loading view is hidden straight away here, and again after each query or purchase
        // outcome.
        hideProgress();



        try {

            // Any exception while creating or starting the helper is swallowed, so the screen
            // shows without prices, and the later calls rely on their own catch blocks.
            billingHelper = new IabHelper(this);

            billingHelper.checkNotDisposed();

            // Turn on debug logging of the billing helper
            billingHelper.debugLog = true;

            // queryInventory checks setupDone, so the calls from onStart and onResume that come
            // before setup finishes do nothing.
            billingHelper.startSetup(new BillingSetupListener(this));

        } catch (Exception e){

        }
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    public final IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public final void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            // The outer catch means that an exception anywhere in the body still reaches
            // updateViews and hideProgress. The two early returns skip both of them, leaving the
            // views as they were.
            try{
                Log.d(TAG, "Query inventory finished.");
                // billingHelper is nulled in onDestroy, so a query that finishes after the
                // activity is gone is ignored.
                if (billingHelper == null) {
                    return;
                }

                // Is it a failure?
                if (result.responseCode != 0) {
                    showError("Failed to query inventory: " + result);
                    return;
                }

                Log.d(TAG, "Query inventory was successful.");

                // The inventory is stored for purchaseListener, which later looks up the details
                // of the SKU that was just bought.
                RemoveAdsActivity.this.inventory = inventory;
                Purchase oneMonthPurchase = inventory.findAppItem("onemonth_sub");
                Purchase threeMonthPurchase = inventory.findAppItem("threemonth_sub");
                Purchase sixMonthPurchase = inventory.findAppItem("sixmonth_sub");
                Purchase oneYearPurchase = inventory.findAppItem("oneyear_sub");

                try{

                    // The first auto-renewing purchase wins, in the order one, three, six, twelve
                    // months. For example, if both the three-month and the one-year purchases
                    // renew, subscribedSku becomes "threemonth_sub".
                    if (oneMonthPurchase != null && oneMonthPurchase.autoRenewing) {
                        subscribedSku = "onemonth_sub";
                        autoRenewing = true;
                    }else if (threeMonthPurchase != null && threeMonthPurchase.autoRenewing) {
                        subscribedSku = "threemonth_sub";
                        autoRenewing = true;
                    }else if (sixMonthPurchase != null && sixMonthPurchase.autoRenewing) {
                        subscribedSku = "sixmonth_sub";
                        autoRenewing = true;
                    }else if (oneYearPurchase != null && oneYearPurchase.autoRenewing) {
                        subscribedSku = "oneyear_sub";
                        autoRenewing = true;
                    }else {
                        subscribedSku = "";
                        autoRenewing = false;
                    }

                }catch (Exception e){

                }

                // Any existing purchase counts here, renewing or not. For example, a one-year
                // purchase with autoRenewing false gives hasSubscription true but subscribedSku
                // "".
                hasSubscription = ((oneMonthPurchase != null)||(threeMonthPurchase!=null)||(sixMonthPurchase!=null)||(oneYearPurchase!=null));

                Log.d(TAG, "User " + (hasSubscription? "HAS" : "DOES NOT HAVE")
                        + " infinite subscription.");


                // Without a subscription, each button shows price, then " For ", then title; for
                // example, price "$1.99" and title "Monthly" give "$1.99 For Monthly". Otherwise,
                // only the first purchase in SKU order with purchaseState 0 sets the status text.
                if (!hasSubscription) {
                    btnOneMonth.setText(inventory.findAppEvent(skuList.get(0)).price+" For "+inventory.findAppEvent(skuList.get(0)).title);
                    btnThreeMonth.setText(inventory.findAppEvent(skuList.get(1)).price+" For "+inventory.findAppEvent(skuList.get(1)).title);
                    btnSixMonth.setText(inventory.findAppEvent(skuList.get(2)).price+" For "+inventory.findAppEvent(skuList.get(2)).title);
                    btnOneYear.setText(inventory.findAppEvent(skuList.get(3)).price+" For "+inventory.findAppEvent(skuList.get(3)).title);


                } else if (oneMonthPurchase != null && oneMonthPurchase.purchaseState == 0) {

                    try{
                        showSubscriptionStatus(RemoveAdsActivity.this, inventory.findAppEvent(skuList.get(0)));
                    }catch (Exception e){

                    }
                }
                else if (threeMonthPurchase != null && threeMonthPurchase.purchaseState == 0) {

                    try{
                        showSubscriptionStatus(RemoveAdsActivity.this, inventory.findAppEvent(skuList.get(1)));
                    }catch (Exception e){

                    }
                }
                else if (sixMonthPurchase != null && sixMonthPurchase.purchaseState == 0) {

                    try{
                        showSubscriptionStatus(RemoveAdsActivity.this, inventory.findAppEvent(skuList.get(2)));
                    }catch (Exception e){

                    }
                }
                else if (oneYearPurchase != null && oneYearPurchase.purchaseState == 0) {

                    try{
                        showSubscriptionStatus(RemoveAdsActivity.this, inventory.findAppEvent(skuList.get(3)));
                    }catch (Exception e){

                    }
                }





            }catch (Exception e){

            }
            // Runs on every path except the two early returns, so the layouts and CoinPrefs flags
            // follow hasSubscription after each completed query.
            updateViews(RemoveAdsActivity.this);
            hideProgress();
            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };

    /**
     * The neutral "OK" button has no listener, so pressing it only closes the dialog.
     */
    public final void showAlert(String message) {

        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    public final void showError(String s) {
        Log.e(TAG, "**** Morven Error: " + s);
        showAlert("Error: " + s);
    }

    /**
     * A null details object leaves the status text unchanged. The case-sensitive "subscription" is
     * removed from the title; for example, "Yearly subscription" becomes "Yearly " and then shows
     * in capitals because of setAllCaps.
     */
    public static void showSubscriptionStatus(RemoveAdsActivity activity, final SkuDetails details){
        if(details!=null){
            try{
                activity.subscriptionStatusText.setText("YOU HAVE SUBSCRIBED FOR\n "+details.title.replace("subscription",""));
                activity.subscriptionStatusText.setAllCaps(true);


            } catch (Exception e){

            }
        }


    }
    /**
     * Static and takes the activity explicitly, so both listeners can call it with
     * RemoveAdsActivity.this.
     */
    public static void updateViews(RemoveAdsActivity activity){

        try{
            // The subscribed branch sets remove-ads true and gift false, and the other branch sets
            // the reverse. This means the two prefs always hold opposite values after this method
            // runs.
            if(activity.hasSubscription){
                activity.subscribedLayout.setVisibility(View.VISIBLE);
                activity.unsubscribedLayout.setVisibility(View.GONE);
                activity.successAnimation.setVisibility(View.VISIBLE);
                activity.successAnimation.playAnimation();
                // A new AnimationHideListener is added each time this branch runs.
                activity.successAnimation.addAnimatorListener(new AnimationHideListener(activity));


                activity.subscriptionHelper.setRemoveAds(true);
                activity.subscriptionHelper.setGift(false);

            }else {
                activity.subscribedLayout.setVisibility(View.GONE);
                activity.unsubscribedLayout.setVisibility(View.VISIBLE);
                activity.successAnimation.setVisibility(View.GONE);

                activity.subscriptionHelper.setRemoveAds(false);
                activity.subscriptionHelper.setGift(true);
            }
        }catch (Exception e){

        }

    }



    /**
     * A null billingHelper (before setup or after onDestroy) throws inside the try and is
     * swallowed, so the call does nothing.
     */
    public final void queryInventory() {
        try {
            // Only query once setup is done and no other async operation is running
            if (billingHelper.setupDone && !billingHelper.asyncInProgress) {
                // The true argument asks for details of the SKUs in skuList as well as owned
                // purchases; inventoryListener needs both for the prices and titles.
                billingHelper.queryInventoryAsync(true, skuList, inventoryListener);
            }
        }catch (Exception e){

        }

    }

    // Hides the "please wait" screen.
    public final void hideProgress() {
        // Throws if the layout has no view with this id, since the findViewById result is used
        // without a check.
        findViewById(R.id.loadingg).setVisibility(View.GONE);
    }




    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With no helper, such as after onDestroy, the result is dropped, and even non-billing
        // results skip super.
        IabHelper helper = billingHelper;
        if (helper == null) return;

        if (requestCode != helper.requestCode) {
            // not a purchase flow result, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            // Result of the purchase flow: read the response, verify the signature
            // and pass the outcome on to the purchase listener
            helper.checkNotDisposed();
            helper.checkSetupDone("handleActivityResult");
            // Runs before any outcome is dispatched, so every path below, including the errors,
            // follows it.
            helper.flagEndAsync();

            // A missing intent is reported as -1002 with a null purchase, so purchaseListener
            // shows an error.
            if (data == null) {
                IabHelper.logError("Null data in IAB activity result.");
                BillingResult result = new BillingResult(-1002, "Null data in IAB result");
                IabHelper.PurchaseFinishedListener listener = helper.purchaseListener;
                if (listener != null) {
                    listener.onPurchaseFinished(result, null);
                }
            } else {
                // The response code may come back as Integer, Long or missing. Missing counts as 0
                // (OK), Long is narrowed to int, and any other type throws out of this method.
                Object responseCodeValue = data.getExtras().get("RESPONSE_CODE");
                int responseCode;
                if (responseCodeValue == null) {
                    IabHelper.logError("Intent with no response code, assuming OK (known issue)");
                    responseCode = 0;
                } else if (responseCodeValue instanceof Integer) {
                    responseCode = (Integer) responseCodeValue;
                } else {
                    if (!(responseCodeValue instanceof Long)) {
                        IabHelper.logError("Unexpected type for intent response code.");
                        IabHelper.logError(responseCodeValue.getClass().getName());
                        throw new RuntimeException("Unexpected type for intent response code: "
                                .concat(responseCodeValue.getClass().getName()));
                    }
                    responseCode = (int) ((Long) responseCodeValue).longValue();
                }
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                // Here -1 and 0 are Android's RESULT_OK and RESULT_CANCELED. Only RESULT_OK
                // together with response 0 leads to parsing and checking the purchase; every other
                // pair becomes a failure result.
                if (resultCode == -1 && responseCode == 0) {
                    helper.logDebug("Successful resultcode from purchase activity.");
                    helper.logDebug("Purchase data: " + purchaseData);
                    helper.logDebug("Data signature: " + dataSignature);
                    helper.logDebug("Extras: " + data.getExtras());
                    helper.logDebug("Expected item type: " + helper.purchasingItemType);
                    if (purchaseData != null && dataSignature != null) {
                        try {
                            // The item type recorded when the purchase flow was launched is paired
                            // with the returned JSON; malformed JSON lands in the JSONException
                            // branch as -1002.
                            Purchase purchase = new Purchase(helper.purchasingItemType, purchaseData);
                            String sku = purchase.sku;
                            // A failed signature check is the only failure that still passes the
                            // parsed purchase; the listener sees -1003 and shows an error.
                            if (!jack.martin.mykeyboard.myphotokeyboard.main.iapp.Security.verifyPurchase(helper.signatureBase64, purchaseData, dataSignature)) {
                                IabHelper.logError("Purchase signature verification FAILED for sku " + sku);
                                BillingResult result = new BillingResult(-1003,
                                        "Signature verification failed for sku " + sku);
                                IabHelper.PurchaseFinishedListener listener = helper.purchaseListener;
                                if (listener != null) {
                                    listener.onPurchaseFinished(result, purchase);
                                }
                            } else {
                                helper.logDebug("Purchase signature successfully verified.");
                                IabHelper.PurchaseFinishedListener listener = helper.purchaseListener;
                                if (listener != null) {
                                    listener.onPurchaseFinished(new BillingResult(0, "Success"), purchase);
                                }
                            }
                        } catch (JSONException e) {
                            IabHelper.logError("Failed to parse purchase data.");
                            e.printStackTrace();
                            BillingResult result = new BillingResult(-1002, "Failed to parse purchase data.");
                            IabHelper.PurchaseFinishedListener listener = helper.purchaseListener;
                            if (listener != null) {
                                listener.onPurchaseFinished(result, null);
                            }
                        }
                    } else {
                        // Both the purchase data and the signature must be present to go on; if
                        // either is missing, the result is -1008 with no purchase.
                        IabHelper.logError("BUG: either purchaseData or dataSignature is null.");
                        helper.logDebug("Extras: " + data.getExtras().toString());
                        BillingResult result = new BillingResult(-1008,
                                "IAB returned null purchaseData or dataSignature");
                        IabHelper.PurchaseFinishedListener listener = helper.purchaseListener;
                        if (listener != null) {
                            listener.onPurchaseFinished(result, null);
                        }
                    }
                } else if (resultCode == -1) {
                    // The billing response code itself is passed on as the result code, unlike the
                    // fixed negative codes on the other failure paths.
                    helper.logDebug("Result code was OK but in-app billing response was not OK: " + IabHelper.getResponseDesc(responseCode));
                    if (helper.purchaseListener != null) {
                        BillingResult result = new BillingResult(responseCode, "Problem purchashing item.");
                        helper.purchaseListener.onPurchaseFinished(result, null);
                    }
                } else if (resultCode == 0) {
                    // A cancelled flow is mapped to -1005 no matter what the response code was.
                    helper.logDebug("Purchase canceled - Response: " + IabHelper.getResponseDesc(responseCode));
                    BillingResult result = new BillingResult(-1005, "User canceled.");
                    IabHelper.PurchaseFinishedListener listener = helper.purchaseListener;
                    if (listener != null) {
                        listener.onPurchaseFinished(result, null);
                    }
                } else {
                    // Any other activity result code is mapped to -1006.
                    IabHelper.logError("Purchase failed. Result code: " + Integer.toString(resultCode) + ". Response: "
                            + IabHelper.getResponseDesc(responseCode));
                    BillingResult result = new BillingResult(-1006, "Unknown purchase response.");
                    IabHelper.PurchaseFinishedListener listener = helper.purchaseListener;
                    if (listener != null) {
                        listener.onPurchaseFinished(result, null);
                    }
                }
            }
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }




    @Override
    public final void onResume() {
        // onStart and onResume both query. During a normal start the second call is skipped if the
        // helper still reports an async operation in progress.
        super.onResume();
        queryInventory();
    }

    @Override
    public final void onStart() {
        super.onStart();
        queryInventory();
    }

    /**
     * The helper is nulled after dispose so that both listeners, which check for null, ignore
     * callbacks that come later. Exceptions here are swallowed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();


        try {
            if (billingReceiver != null) {
                unregisterReceiver(billingReceiver);
            }

            Log.d(TAG, "Destroying helper.");
            if (billingHelper != null) {
                billingHelper.dispose();
                billingHelper = null;
            }
        }catch (Exception e){

        }
    }




    // Callback for when a purchase is finished
    public final IabHelper.PurchaseFinishedListener purchaseListener = new IabHelper.PurchaseFinishedListener() {
        @Override
        public final void onPurchaseFinished(BillingResult result, Purchase purchase) {

            try{
                Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

                // if we were disposed of in the meantime, quit.
                if (billingHelper == null) return;

                // Any nonzero code counts as failure, including the negative codes made in
                // onActivityResult, such as -1005 for a cancelled purchase.
                boolean unsuccessful = result.responseCode != 0;

                if (unsuccessful) {
                    showError("Error purchasing: " + result);
                    hideProgress();
                    return;
                }

                // Reached only with response 0. onActivityResult always passes a parsed purchase
                // in that case, so sku is available.
                String skuSelect = purchase.sku;
                Log.d(TAG, "Purchase successfully.");
                // A success for any SKU outside these four changes no state and leaves the views
                // as they are.
                if (skuSelect.equals("onemonth_sub") || skuSelect.equals("threemonth_sub")
                        || skuSelect.equals("sixmonth_sub")|| skuSelect.equals("oneyear_sub")) {

                    showAlert("Thank you for subscribing to " + getResources().getString(R.string.app_name) + "!");
                    hasSubscription = true;
                    autoRenewing = purchase.autoRenewing;
                    subscribedSku = skuSelect;

                    // If the inventory query never finished, inventory is null. The lookup then
                    // throws here and is caught, so updateViews below still runs.
                    try{
                        showSubscriptionStatus(RemoveAdsActivity.this, inventory.findAppEvent(skuSelect));
                    }catch (Exception e){

                    }

                    updateViews(RemoveAdsActivity.this);
                    hideProgress();
                }
            }catch (Exception e){

            }

        }
    };

    /**
     * The first try only fills the SKU fields. When an auto-renewing subscription is already held,
     * it clears oneYearSku only, so the other fields keep their earlier values, which are empty on
     * the first click.
     */
    @Override
    public void onClick(View view) {

        try {
            this.billingHelper.checkNotDisposed();
            // The error dialog does not end the method; the code after the try still runs.
            if (!this.billingHelper.subscriptionsSupported) {
                showError("Subscriptions not supported on your device yet. Sorry!");
            }else {
                if (this.hasSubscription && this.autoRenewing) {
                    oneYearSku = "";
                } else {
                    oneMonthSku = "onemonth_sub";
                    threeMonthSku = "threemonth_sub";
                    sixMonthSku = "sixmonth_sub";
                    oneYearSku = "oneyear_sub";
                }
            }
        }catch (Exception e){

        }



        // On the first click, selectedSku takes oneMonthSku before the comparison below, so the
        // comparison uses the previous selection and not the button just pressed. For example,
        // with subscribedSku "onemonth_sub", a first click on six months compares "onemonth_sub"
        // with itself and passes null.
        if( TextUtils.isEmpty(selectedSku)){

            selectedSku = oneMonthSku;
        }

        // The currently owned subscription, if it differs from the selected one
        ArrayList<String> otherSkuList;
        if( !TextUtils.isEmpty(subscribedSku) && ! subscribedSku.equals(selectedSku) ){
            otherSkuList =  new ArrayList<>();
            otherSkuList.add(subscribedSku);
        }else {
            otherSkuList = null;
        }

        // Each case stores its SKU in selectedSku and then launches the flow with the otherSkuList
        // worked out above. Only IabAsyncInProgressException is caught here; other exceptions
        // leave onClick.
        switch (view.getId()){

            // An empty oneMonthSku (for example, when an auto-renewing subscription is held and
            // the fields were never filled) is passed to the flow as the empty string.
            case R.id.btnOneMonth:
                selectedSku = oneMonthSku;
                hideProgress();
                try{
                    billingHelper.launchSubscriptionPurchaseFlow(this, selectedSku, otherSkuList,purchaseListener);
                }catch (IabHelper.IabAsyncInProgressException e) {

                    showError("Error launching purchase flow. Another async operation in progress.");
                    hideProgress();
                }

                break;

            case R.id.btnThreeMonth:
                selectedSku = threeMonthSku;
                hideProgress();
                try{
                    billingHelper.launchSubscriptionPurchaseFlow(this, selectedSku, otherSkuList,purchaseListener);
                }catch (IabHelper.IabAsyncInProgressException e) {

                    showError("Error launching purchase flow. Another async operation in progress.");
                    hideProgress();
                }

                break;

            case R.id.btnSixMonth:
                selectedSku = sixMonthSku;
                hideProgress();
                try{
                    billingHelper.launchSubscriptionPurchaseFlow(this, selectedSku, otherSkuList,purchaseListener);
                }catch (IabHelper.IabAsyncInProgressException e) {

                    showError("Error launching purchase flow. Another async operation in progress.");
                    hideProgress();
                }

                break;

            case R.id.btnOneYear:
                selectedSku = oneYearSku;
                hideProgress();
                try{
                    billingHelper.launchSubscriptionPurchaseFlow(this, selectedSku, otherSkuList,purchaseListener);
                }catch (IabHelper.IabAsyncInProgressException e) {

                    showError("Error launching purchase flow. Another async operation in progress.");
                    hideProgress();
                }

                break;
        }
    }


    @Override
    public final void onBackPressed() {

        // When opened from the keyboard, the main activity is started with NEW_TASK and CLEAR_TOP
        // before this screen finishes. Otherwise, finishing returns to whatever is below it in the
        // back stack.
        if(fromKeyboard){
            Intent intent = new Intent(RemoveAdsActivity.this, AppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else {

            finish();
        }
    }
}
