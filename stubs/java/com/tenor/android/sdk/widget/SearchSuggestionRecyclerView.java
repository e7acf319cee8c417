// Small replacement for Tenor's SDK widget (SearchSuggestionRecyclerView), written from the project's callers.
package com.tenor.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gifs2.GifPresenter;

import com.tenor.android.core.presenter.impl.BasePresenter;
import com.tenor.android.core.response.impl.SearchSuggestionResponse;

import java.util.List;

import retrofit2.Call;
import view.callback.ContentCallback;

/**
 * The list of search suggestions. Whoever fills it keeps here the presenter that asks for them (c)
 * and the request still pending (d). The list is that presenter's view: it shows the suggestions it gets as a row of
 * words, a tap on one goes to the click listener.
 */
public class SearchSuggestionRecyclerView extends RecyclerView implements ContentCallback {
    public BasePresenter<?> c;
    public Call<SearchSuggestionResponse> d;
    private OnSearchSuggestionClickListener listener;

    public SearchSuggestionRecyclerView(Context context) {
        super(context);
        c = new GifPresenter(this);
    }

    public SearchSuggestionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = new GifPresenter(this);
    }

    public SearchSuggestionRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        c = new GifPresenter(this);
    }

    @Override
    public void onLoaded(String query, List<String> suggestions) {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView word = new TextView(parent.getContext());
                word.setPadding(16, 8, 16, 8);
                return new ViewHolder(word) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(suggestions.get(position));
                holder.itemView.setOnClickListener(v -> onSuggestionClicked(position, suggestions.get(position)));
            }

            @Override
            public int getItemCount() {
                return suggestions.size();
            }
        });
        setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onEmpty() {
        setVisibility(View.GONE);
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
