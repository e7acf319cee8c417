/*
 * Handles a successful Volley string request by starting the fragment's PosterLoadTask with the
 * response body and the request URL. Any exception while creating or starting the task is ignored.
 */
package app.banner;

public class StringResponseListener implements com.android.volley.Response.Listener<String> {

    public final PosterBannerFragment owner;
    public final String url;

    public StringResponseListener(PosterBannerFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onResponse(String response) {
        try {
            // PosterLoadTask is an inner class of PosterBannerFragment, so owner serves as its
            // enclosing instance.
            this.owner.new PosterLoadTask(response, this.url).execute();
        } catch (Exception e) {
        }
    }
}
