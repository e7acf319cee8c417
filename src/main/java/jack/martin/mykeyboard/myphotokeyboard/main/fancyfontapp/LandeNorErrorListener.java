/*
 * Handles a failed fancy-font list request by doing nothing, so the loading text stays visible.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.fancyfontapp;

public final class LandeNorErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {

    }

}
