package gifpresenters;

import com.tenor.android.core.view.IBaseView;

import app.gifs2.GifPresenter;

/**
 * Asks for GIF pages for the keyboard's GIF grid: a search or the trending feed, each page
 * continuing from the token of the last one. The answers reach the view through the GIF
 * presenter's callbacks.
 */
public class SearchPresenter {
    public final GifPresenter presenter;

    public SearchPresenter(IBaseView view) {
        this(new GifPresenter(view));
    }

    public SearchPresenter(GifPresenter presenter) {
        this.presenter = presenter;
    }

    /** limit is always the presenter's page size (18). */
    public void search(String query, int limit, String pos, boolean isAppend) {
        presenter.searchGifs(query, pos, isAppend);
    }

    public void loadTrending(int limit, String pos, boolean isAppend) {
        presenter.loadTrending(pos, isAppend);
    }
}
