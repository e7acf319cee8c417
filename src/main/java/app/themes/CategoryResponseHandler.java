/*
 * Receives the server's reply to the Get_Category request made by a ThemeCategoryFragment. A
 * success hands the body text and base URL to a new CategoryLoadTask, which parses it in the
 * background. A failure stops paging, and shows the error view only when no categories were parsed
 * earlier.
 */
package app.themes;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public final class CategoryResponseHandler extends AsyncHttpResponseHandler {
    public final ThemeCategoryFragment fragment;
    public final String baseUrl;

    public CategoryResponseHandler(ThemeCategoryFragment fragment, String baseUrl) {
        this.fragment = fragment;
        this.baseUrl = baseUrl;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ThemeCategoryFragment fragment = this.fragment;
        fragment.noMoreItems = true;
        if (ThemeCategoryFragment.categories.size() <= 0) {
            fragment.showErrorState();
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The bytes are decoded with the platform default charset.
        String data = new String(responseBody);
        String baseUrl = this.baseUrl;
        ThemeCategoryFragment fragment = this.fragment;
        fragment.new CategoryLoadTask(data, baseUrl).execute(new String[0]);
    }
}
