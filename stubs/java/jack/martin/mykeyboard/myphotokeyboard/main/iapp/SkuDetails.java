// Stand-in for the in-app billing helper's SkuDetails: the stand-in offers no product, so none is ever made.
package jack.martin.mykeyboard.myphotokeyboard.main.iapp;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final String price;
    public final String title;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject json = new JSONObject(jsonSkuDetails);
        this.price = json.optString("price");
        this.title = json.optString("title");
    }
}
