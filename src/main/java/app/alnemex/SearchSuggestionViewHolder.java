/*
 * Holds a suggestion list for the GIF grid, invisible at first, with 1 dp of space on either side
 * of each suggestion. requestSuggestions cancels the call the list last stored in its d field. It
 * then asks the presenter stored in c for up to 10 suggestions for the query, handing the live
 * call to a SearchSuggestionCallback. The new call is stored back in d so the next request can
 * cancel it.
 */
package app.alnemex;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.network.CallStub;
import com.tenor.android.core.response.impl.SearchSuggestionResponse;
import com.tenor.android.core.util.AbstractUIUtils;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;
import com.tenor.android.sdk.widget.SearchSuggestionRecyclerView;

import app.gifs.GifsView;
import app.gifs2.GifPresenter;
import app.search.SearchSuggestionCallback;
import view.callback.ContentCallback;

public final class SearchSuggestionViewHolder<CTX extends GifsView> extends StaggeredGridLayoutItemViewHolder<CTX> {

    public final int space;
    public final SearchSuggestionRecyclerView suggestionList;


    @SuppressLint({"WrongConstant"})
    public SearchSuggestionViewHolder(View view, CTX host) {
        super(view, host);
        View suggestionView = view.findViewById(2131428022);

            this.suggestionList = (SearchSuggestionRecyclerView)suggestionView;
            // INVISIBLE rather than GONE keeps the list's layout space.
            this.suggestionList.setVisibility(View.INVISIBLE);

            // Without a context, the spacing is 0 and no decoration is added.
            if (!this.hasContext()) {
                space = 0;
            } else {
                space = AbstractUIUtils.dpToPx(this.getContext(), 1f);
                // Horizontal spacing around each suggestion
                suggestionList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public final void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {


                        // Left and right both get space, so neighbouring suggestions sit two
                        // spaces apart, for example 2 dp.
                        outRect.right = outRect.left = SearchSuggestionViewHolder.this.space;
                    }
                });
            }


    }


    public final void requestSuggestions(String query) {
        // A null or empty query changes nothing, and any pending call keeps running.
        if (!TextUtils.isEmpty(query)) {
            SearchSuggestionRecyclerView recyclerView = suggestionList;

            retrofit2.Call<SearchSuggestionResponse> pendingCall = recyclerView.d;
            if (pendingCall != null && !pendingCall.isCanceled()) {
                recyclerView.d.cancel();
            }

            if (!TextUtils.isEmpty(query)) {
                GifPresenter presenter = (GifPresenter) recyclerView.c;
                retrofit2.Call call;
                // With no view attached, a CallStub is stored instead, and it is never enqueued.
                if (!presenter.hasView()) {
                    call = new CallStub<>();
                } else {

                    call = ApiClient.getInstance(((ContentCallback) presenter.getWeakRef().get()).getContext()).getSearchSuggestions(ApiClient.getServiceIds(((ContentCallback) presenter.getWeakRef().get()).getContext()), query, 10);
                    call.enqueue(new SearchSuggestionCallback(presenter, presenter.getWeakRef(), call, query));
                }

                recyclerView.d = call;
            }
        }
    }


}
