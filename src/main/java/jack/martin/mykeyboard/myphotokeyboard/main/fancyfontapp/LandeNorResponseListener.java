package jack.martin.mykeyboard.myphotokeyboard.main.fancyfontapp;

import app.landenor.LandeNorItem;

/**
 * Hands one font's downloaded JSON to a LandeNorItemsTask on the given activity, paired with the
 * font it belongs to.
 */
public final class LandeNorResponseListener implements com.android.volley.Response.Listener<String> {

    public final AppLandeNorDownloadActivity activity;
    public final LandeNorItem font;

    public LandeNorResponseListener(AppLandeNorDownloadActivity activity, LandeNorItem font) {
        this.activity = activity;
        this.font = font;
    }

    @Override
    public final void onResponse(String response) {
        activity.new LandeNorItemsTask(response, font).execute();
    }
}
