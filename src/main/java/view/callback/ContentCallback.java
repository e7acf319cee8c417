/*
 * View callback extending IBaseView that adds onLoaded, taking a response and a URL list, and
 * onEmpty.
 */
package view.callback;

import com.tenor.android.core.view.IBaseView;

import java.util.List;

public interface ContentCallback extends IBaseView {
    void onLoaded(String response, List<String> urls);

    void onEmpty();
}
