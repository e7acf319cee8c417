/*
 * Callback contract for a view that shows a loading state and receives GIF results, optionally
 * replacing earlier items.
 */
package app.gifs;

import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.view.IBaseView;

public interface GifsView extends IBaseView {
    void setLoading(boolean loading);
    void onGifsLoaded(GifsResponse gifsResponse, boolean clearLastItems);

}
