// Stand-in for the in-app billing helper's Inventory: what a query found; always empty unless a test set IabHelper.testPurchases.
package jack.martin.mykeyboard.myphotokeyboard.main.iapp;

import java.util.HashMap;

public class Inventory {
    private final HashMap<String, SkuDetails> skuMap = new HashMap<>();
    private final HashMap<String, Purchase> purchaseMap = new HashMap<>();

    /** The purchase of this sku, or null when it is not owned. */
    public Purchase findAppItem(String sku) {
        return purchaseMap.get(sku);
    }

    /** The details of this sku, or null when the product is not available. */
    public SkuDetails findAppEvent(String sku) {
        return skuMap.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.sku, purchase);
    }
}
