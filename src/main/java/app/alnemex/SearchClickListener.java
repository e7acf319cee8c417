/*
 * Turns a tap on a tag into a GIF search inside the keyboard view. It hides the tags layout, shows
 * the GIF layout and search header, and builds a new presenter and grid adapter for the tag's
 * trimmed term. It then reinstalls a two-column layout manager, an item decoration and a load-more
 * scroll listener before loading results. The static fields are shared by every instance, so each
 * tap removes the previous tap's decoration and listener rather than stacking them.
 */
package app.alnemex;

import android.text.TextUtils;
import android.view.View;

import com.tenor.android.core.util.GifskeyUtils;
import com.tenor.android.demo.search.widget.TenorStaggeredGridLayoutManager;

import app.gifs.adapters.GifGridAdapter;
import gifpresenters.SearchPresenter;
import app.keyboard.listeners.LoadMoreScrollListener2;
import ui.sybeza.decoration.SybeZaGridItemDecoration;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class SearchClickListener implements View.OnClickListener {

    public final TagViewHolder holder;

    private static SybeZaGridItemDecoration lastDecoration;
    private static LoadMoreScrollListener2 lastScrollListener;

    public SearchClickListener(TagViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.hasContext()) {
            MyAppInputView inputView = this.holder.inputView;
            // The holder's tag must be bound before a tap; a null search term throws at trim.
            String queryTerm = this.holder.tag.getSearchTerm();
            inputView.tagsLayout.setVisibility(View.GONE);
            inputView.gifsLayout.setVisibility(View.VISIBLE);
            MyAppInputView.searchHeader.setVisibility(View.VISIBLE);

            String paramString = queryTerm.trim();
            inputView.searchQuery = paramString;

            // An empty term is still stored as searchQuery, but the previous presenter, adapter
            // and title are kept.
            if (!TextUtils.isEmpty(inputView.searchQuery)) {
                inputView.searchTitle.setText(inputView.searchQuery);
                inputView.sybeZaPresenter = new SearchPresenter(inputView);
                inputView.gifAdapter = new GifGridAdapter<>(inputView, inputView);

            }

            GifGridAdapter gridAdapter = this.holder.inputView.gifAdapter;
            paramString = inputView.searchQuery;
            if (paramString != null) {
                gridAdapter.query = paramString;
            }

            // A fresh two-column layout manager is created on every tap.
            inputView.layoutManager = new TenorStaggeredGridLayoutManager(2);

            // The decoration and the scroll listener below replace the ones added on the previous click.
            if (lastDecoration != null) {
                inputView.gifRecyclerView.removeItemDecoration(lastDecoration);
            }
            // Built with dpToPx of 0, so its size argument is 0 px.
            lastDecoration = new SybeZaGridItemDecoration(GifskeyUtils.dpToPx(MyAppInputView.appContext, 0));
            inputView.gifRecyclerView.addItemDecoration(lastDecoration);

            inputView.gifRecyclerView.setAdapter(inputView.gifAdapter);
            inputView.gifRecyclerView.setLayoutManager(inputView.layoutManager);
            if (lastScrollListener != null) {
                inputView.gifRecyclerView.removeOnScrollListener(lastScrollListener);
            }
            lastScrollListener = new LoadMoreScrollListener2(inputView, inputView);
            inputView.gifRecyclerView.addOnScrollListener(lastScrollListener);
            paramString = inputView.searchQuery;
            inputView.loadSearchResults(paramString, false);

        }
    }
}
