/*
 * Delivers the result of a GIF search to the view reached through the presenter's weak reference,
 * carrying the append flag chosen when the request started.
 */
package app.gifs2;

import app.gifs.GifsView;

import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.GifsResponse;

import java.lang.ref.WeakReference;

public final class GifsCallback extends BasePresenter<GifsView>.BaseWeakRefCallback<GifsResponse> {
    public final boolean append;

    public GifsCallback(GifPresenter presenter, WeakReference ref, boolean append) {
        presenter.super(ref);
        this.append = append;
    }

    @Override
    public final void success(GifsView target, GifsResponse result) {
        GifsView view = target;
        GifsResponse response = result;
        boolean append = this.append;
        // A null response is handled like a failure: the view only gets its loading state updated
        // with the same append flag.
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
