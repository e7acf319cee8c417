// Stand-in for the in-app billing helper's Purchase: only tests make one (see IabHelper.testPurchases).
package jack.martin.mykeyboard.myphotokeyboard.main.iapp;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String itemType;
    public final String originalJson;
    public final String sku;
    public final int purchaseState;
    public final boolean autoRenewing;

    /**
     * Unlike the billing sample's Purchase, this takes no signature and reads only these three
     * JSON fields.
     */
    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.sku = json.optString("productId");
        this.purchaseState = json.optInt("purchaseState");
        this.autoRenewing = json.optBoolean("autoRenewing");
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
