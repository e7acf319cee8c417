/*
 * Starts Tenor GIF requests for a view that must be a GifsView, either a search or the trending
 * list, each asking for 18 results from a page position. The append flag goes to the callback,
 * which hands the result or the loading state back to the view.
 */
package app.gifs2;

import android.text.TextUtils;

import app.gifs.GifsView;

import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.view.IBaseView;

import retrofit2.Call;

public final class GifPresenter extends BasePresenter {
    /**
     * A null or empty query is sent as an empty string.
     */
    public void searchGifs(String query, String pageKey, boolean append) {
        ApiClient.getInstance(((GifsView)this.getView()).getContext())
                .search(ApiClient.getServiceIds(((GifsView)this.getView()).getContext()), TextUtils.isEmpty(query) ? "" : query, 18, pageKey).enqueue(new GifsCallback(this, this.getWeakRef(), append));
    }

    public void loadTrending(String pos, boolean append) {
        Call call = ApiClient.getInstance(((GifsView)this.getView()).getContext()).getTrending(ApiClient.getServiceIds(((GifsView)this.getView()).getContext()), 18, pos);

        // An Exception or OutOfMemoryError thrown while enqueuing is dropped, so the view gets no
        // callback in that case.
        try {
            call.enqueue(new TrendingGifsCallback(this, this.getWeakRef(), append));
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
    }

    public GifPresenter(IBaseView view) {
        super(view);
    }
}
