package app.landenor;

import callbacks.ActionCallback;

import jack.martin.mykeyboard.myphotokeyboard.main.fancyfontapp.AppLandeNorDownloadActivity;

public final class LandeNorDownloadCallback implements com.android.volley.Response.ErrorListener {

    public final AppLandeNorDownloadActivity activity;

    public LandeNorDownloadCallback(AppLandeNorDownloadActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the progress dialog that LandeNorListAdapter shows before queueing the request, then
     * shows the full-screen ad.
     */
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        activity.adHelper.showFullScreenAd(
                activity,
                "LandeNorFull", new ActionCallback(16));
    }
}
