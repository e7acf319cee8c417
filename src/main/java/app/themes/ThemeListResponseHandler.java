/*
 * Receives the HTTP response for a ThemeCategoryFragment request. On success it decodes the body
 * with the platform charset and parses it in a CategoryLoadTask bound to that fragment, passing
 * the stored url. On failure it sets noMoreItems, which marks loading as finished, and shows the
 * error state only when the static categories list is empty.
 */
package app.themes;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class ThemeListResponseHandler extends AsyncHttpResponseHandler {

    private final ThemeCategoryFragment fragment;
    private final String url;

    public ThemeListResponseHandler(ThemeCategoryFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }
    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {


        ThemeCategoryFragment.CategoryLoadTask task = fragment.new CategoryLoadTask(new String(bytes), url);
        task.execute(new String[0]);

    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        fragment.noMoreItems = true;
        if(ThemeCategoryFragment.categories.size() <= 0)
            fragment.showErrorState();

    }
}
