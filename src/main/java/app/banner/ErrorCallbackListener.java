package app.banner;

/**
 * On a request error, the fragment falls back to its default banner.
 */
public class ErrorCallbackListener implements com.android.volley.a_2.a_3 {
    public final PosterBannerFragment owner;

    public ErrorCallbackListener(PosterBannerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        this.owner.showDefaultBanner();
    }
}
