/*
 * Delivers search-suggestion results for one query to a view held by weak reference. If the
 * request was cancelled, both outcomes are dropped. Otherwise a failure or a null response shows
 * the empty state, and a success passes the query with its keyword list to onLoaded.
 */
package app.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gifs2.GifPresenter;
import view.callback.ContentCallback;

import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.SearchSuggestionResponse;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;

public final class SearchSuggestionCallback extends BasePresenter<ContentCallback>.BaseWeakRefCallback<SearchSuggestionResponse> {

    /**
     * The call is kept so that responses arriving after cancellation are ignored.
     */
    public final Call call;
    public final String query;

    public SearchSuggestionCallback(@NonNull final GifPresenter presenter,
                             @NonNull final WeakReference<ContentCallback> weakRefView,
                             @NonNull final Call call,
                             @NonNull final String query) {
        // Qualified superclass call: the inner BaseWeakRefCallback needs an enclosing presenter
        // instance, supplied here.
        presenter.super(weakRefView);
        this.call = call;
        this.query = query;
    }

    @Override
    public void failure(@NonNull ContentCallback view, @NonNull BaseError baseError) {
        if (!call.isCanceled())
            view.onEmpty();
    }

    @Override
    public void success(@NonNull ContentCallback view, @Nullable SearchSuggestionResponse response) {
        if (call.isCanceled()) {
            return;
        }

        if (response == null) {
            view.onEmpty();
            return;
        }

        final List<String> keywords = response.getResults();
        view.onLoaded(query, keywords);
    }
}
