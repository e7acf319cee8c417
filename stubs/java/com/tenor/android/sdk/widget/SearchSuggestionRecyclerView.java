// Small replacement for Tenor's SDK widget (SearchSuggestionRecyclerView), written from the project's callers.
package com.tenor.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.response.impl.SearchSuggestionResponse;

import retrofit2.Call;

/**
 * The list of search suggestions. Whoever fills it keeps here the presenter that asks for them (c)
 * and the request still pending (d).
 */
public class SearchSuggestionRecyclerView extends RecyclerView {
    public BasePresenter<?> c;
    public Call<SearchSuggestionResponse> d;
    private OnSearchSuggestionClickListener listener;

    public SearchSuggestionRecyclerView(Context context) {
        super(context);
    }

    public SearchSuggestionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchSuggestionRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSearchSuggestionClickListener(OnSearchSuggestionClickListener listener) {
        this.listener = listener;
    }

    /** A suggestion of the list was tapped: tells the listener set on this view, if any. */
    public void onSuggestionClicked(int position, String suggestion) {
        if (listener != null) {
            listener.onSearchSuggestionClick(position, suggestion);
        }
    }

    public interface OnSearchSuggestionClickListener {
        void onSearchSuggestionClick(int position, String suggestion);
    }
}
