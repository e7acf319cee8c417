package gifviews;

import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.GifsResponse;

import app.gifs.GifsView;

/**
 * A view that shows GIF search results: a loaded page arrives as onSearchSucceeded, a failed or
 * empty request as onSearchFailed.
 */
public interface SearchResultsView extends GifsView {
    void onSearchSucceeded(GifsResponse response, boolean isAppend);

    void onSearchFailed(BaseError error, boolean isAppend);

    @Override
    default void onGifsLoaded(GifsResponse gifsResponse, boolean clearLastItems) {
        onSearchSucceeded(gifsResponse, clearLastItems);
    }

    @Override
    default void setLoading(boolean loading) {
        onSearchFailed(null, loading);
    }
}
