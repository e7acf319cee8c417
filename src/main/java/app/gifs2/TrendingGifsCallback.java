/*
 * Delivers the trending GIF page requested by GifPresenter.loadTrending to the view, with the
 * append flag fixed when the request was made.
 */
package app.gifs2;

import app.gifs.GifsView;

import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.TrendingGifResponse;

import java.lang.ref.WeakReference;

public final class TrendingGifsCallback extends BasePresenter<GifsView>.BaseWeakRefCallback<TrendingGifResponse> {
    public final boolean append;

    public TrendingGifsCallback(GifPresenter presenter, WeakReference ref, boolean append) {
        presenter.super(ref);
        this.append = append;
    }

    @Override
    public final void success(GifsView target, TrendingGifResponse result) {
        GifsView view = target;
        TrendingGifResponse response = result;
        boolean append = this.append;
        // A null response only updates the loading state, as a failure does. A non-null one goes
        // to onGifsLoaded, the same method that search results use.
        if (response == null) {
            new BaseError();
            view.setLoading(append);
        } else {
            view.onGifsLoaded(response, append);
        }
    }

    @Override
    public final void failure(GifsView target, BaseError error) {
        target.setLoading(this.append);
    }
}
