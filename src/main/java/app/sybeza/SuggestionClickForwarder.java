package app.sybeza;

import com.tenor.android.sdk.widget.SearchSuggestionRecyclerView;

import gif.holder.GifPreviewViewHolder;

/**
 * Passes a tap on a suggestion cell to the suggestion list view, which tells its
 * OnSearchSuggestionClickListener. The suggestion is the text the cell shows (the item id).
 */
public final class SuggestionClickForwarder implements GifPreviewViewHolder.OnItemActionListener {
    public final SearchSuggestionRecyclerView suggestionView;

    public SuggestionClickForwarder(SearchSuggestionRecyclerView suggestionView) {
        this.suggestionView = suggestionView;
    }

    @Override
    public void onItemAction(int position, String tag, String id) {
        suggestionView.onSuggestionClicked(position, id);
    }
}
