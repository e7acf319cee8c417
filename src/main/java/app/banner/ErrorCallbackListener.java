/*
 * Handles a failed Volley request for the poster banner by making the owning fragment show its
 * default banner.
 */
package app.banner;

public class ErrorCallbackListener implements com.android.volley.Response.ErrorListener {
    public final PosterBannerFragment owner;

    public ErrorCallbackListener(PosterBannerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        this.owner.showDefaultBanner();
    }
}
