/*
 * Drives a search result grid whose rows come in three kinds chosen by item type: type 0 is the
 * single no-result row, type 1 the search pivot row of suggestions, and any other type a GIF
 * preview. insert either shows the no-result row, starts a fresh result set that keeps the pivot,
 * or appends a page, and it clears the per-item height cache whenever results restart. Binding a
 * GIF reuses a cached pixel height or registers a pre-draw listener built from the tiny GIF's
 * aspect ratio, then loads that GIF. Binding any GIF with media also hides the loading, empty and
 * error views held statically by AppGifsActivity, so this adapter shares that state with the
 * activity.
 */
package app.gifs.adapters;

import app.alnemex.GifHeightListener;
import app.alnemex.GifItemViewHolder;
import app.alnemex.ImageLoaderListener;
import app.alnemex.RelativeItemViewHolder;
import app.alnemex.SearchSuggestionViewHolder;

import app.adapter.items.GifItem;

import app.gifs.GifsView;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.gif.GifLoader;
import com.tenor.android.core.model.impl.MediaCollection;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.widget.adapter.AbstractRVItem;
import com.tenor.android.core.widget.adapter.ListRVAdapter;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import jack.martin.mykeyboard.myphotokeyboard.main.gifsapp.AppGifsActivity;

import java.util.List;
import java.util.Stack;

import androidx.collection.ArrayMap;

/**
 * Search Adapter for the RecyclerView
 */
public final class SybeZaAdapter<CTX extends GifsView> extends ListRVAdapter {

    public static final NoResultItem NO_RESULT_ITEM = new NoResultItem();

    public static final SearchPivotItem SEARCH_PIVOT_ITEM = new SearchPivotItem();

    /**
     * Read only when a pivot holder is created, to request its suggestions; changing it later does
     * not refresh a holder already made.
     */
    public String searchQuery;

    /**
     * Maps an item id to its height in pixels as an Integer; an entry lets binding skip the
     * pre-draw listener for that item.
     */
    public final ArrayMap heightCache = new ArrayMap<>();

    /**
     * @param ctx the view the adapter belongs to
     */
    public SybeZaAdapter(CTX ctx) {
        super(ctx);
    }

    @Override
    public final int getItemCount() {
        return getList().size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The item's own type selects the holder in onCreateViewHolder, so the numbers 0 and 1
        // passed by the item classes must match the switch cases there.
        return ((AbstractRVItem) getList().get(position)).getType();
    }

    @Override
    public final void insert(List list, boolean canLoadMore) {
        //result/error state (no results item)
        if (AbstractListUtils.isEmpty(list) && !canLoadMore) {
            // clearList drops the pivot too, so the list ends up holding only NO_RESULT_ITEM.
            clearList();
            heightCache.clear();
            getList().add(NO_RESULT_ITEM);
            notifyDataSetChanged();
            return;
        }

        //new/fresh search
        if (!canLoadMore) {
            // Only the pivot survives a fresh search, so it stays first and the new results follow
            // it.
            threadSafeRemove(new NonPivotItemFilter());
            heightCache.clear();
        }

        //add to list
        if (!AbstractListUtils.isEmpty(list) && list.get(0) instanceof GifItem) {
            // Nothing is added unless the first element is a GifItem; an empty list with
            // canLoadMore true therefore leaves the list and its notifications untouched.
            final List<AbstractRVItem> target = getList();
            final int size = getItemCount();
            target.addAll((List<AbstractRVItem>) list);

            if (!canLoadMore) {
                notifyDataSetChanged();
            } else {
                // With 20 rows already shown and 10 new results, positions 20 to 29 are announced.
                notifyItemRangeInserted(size, list.size());
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StaggeredGridLayoutItemViewHolder vh = (StaggeredGridLayoutItemViewHolder) holder;

        //search pivot items are only logged
        if (vh instanceof SearchSuggestionViewHolder) {
            Log.w("msg", "SybeZaPivotsRVVH" );
        }
        //render a no results item
        if (vh instanceof RelativeItemViewHolder) {
            Log.w("msg", "GifNoResultsVH" );

            RelativeItemViewHolder vhNoResult = (RelativeItemViewHolder) vh;
            vhNoResult.setFullWidthWithHeight();
        }
        //render an actual gif preview
        else if (vh instanceof GifItemViewHolder) {
            Log.w("msg", "SybeZaItemVH 1" );

            GifItemViewHolder vhGif = (GifItemViewHolder) vh;
            if (!(getList().get(position) instanceof GifItem)) return;
            final GifItem item = (GifItem) getList().get(position);

            if (!(item.gif instanceof Result)) return;
            // Without a cached height, the holder gets this adapter and a GifHeightListener is
            // added to run before the row is next drawn, given the tiny GIF's aspect ratio; no
            // listener is added when the result has no media or the holder has no context.
            if (heightCache.containsKey(item.getId())) {
                vhGif.setHeightInPixel((Integer) heightCache.getOrDefault(item.getId(), null));
            }
            else {
                vhGif.adapter = this;
                //we have to calculate the height before render and save it
                final Result result = (Result) item.gif;
                if (result != null && vhGif.hasContext()
                        && !AbstractListUtils.isEmpty(result.getMedias())) {
                    final View target = vhGif.itemView;
                    final float aspectRatio = result.getMedias().get(0)
                            .get("GIF_TINY")
                            .getAspectRatio();
                    target.getViewTreeObserver().addOnPreDrawListener(
                            new GifHeightListener(vhGif, target, aspectRatio, result)
                    );
                }
            }

            //render the gif
            final Result gifResult = (Result) item.gif;
            Log.w("msg", "renderGif 1" );
            if (gifResult != null && vhGif.hasContext()) {
                vhGif.result = gifResult;
                // Set on every bind, both ways, because holders are recycled and may still show
                // the audio marker of an earlier GIF.
                if (gifResult.isHasAudio()) {
                    vhGif.audioView.setVisibility(View.VISIBLE);
                } else {
                    vhGif.audioView.setVisibility(View.GONE);
                }
                if (!AbstractListUtils.isEmpty(gifResult.getMedias())) {
                    AppGifsActivity.loadingView.setVisibility(View.GONE);
                    AppGifsActivity.emptyView.setVisibility(View.GONE);
                    AppGifsActivity.errorView.setVisibility(View.GONE);
                    // The first media entry's GIF_TINY rendition supplies the address, the same
                    // rendition whose aspect ratio feeds the height listener.
                    vhGif.url = gifResult.getMedias().get(0).get("GIF_TINY").getUrl();
                    Log.w("msg", "url===" + vhGif.url);
                    GlideTaskParams params = new GlideTaskParams<>(vhGif.imageView, vhGif.url);
                    params.setPlaceholder(gifResult.getPlaceholderColorHex());
                    params.setListener(new ImageLoaderListener((GifsView) vhGif.getRef()));
                    GifLoader.loadGif(vhGif.getContext(), params);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        StaggeredGridLayoutItemViewHolder vh;
        switch (viewType) {

            case 1:
                SearchSuggestionViewHolder pivotVh = new SearchSuggestionViewHolder<>(
                        inflater.inflate(2131624379, parent, false),
                        (GifsView) getRef()
                );
                vh = pivotVh;
                vh.setFullSpan(true);
                // The pivot holder spans the full grid width and asks for suggestions as soon as
                // it is created, using the current searchQuery.
                pivotVh.suggestionList.setOnSearchSuggestionClickListener(null);
                pivotVh.requestSuggestions(searchQuery);
                break;

            case 0:
                vh = new RelativeItemViewHolder<>(
                        inflater.inflate(2131624378, parent, false),
                        (GifsView) getRef()
                );
                break;

            default:
                Log.w("msg", "SybeZaItemVH" );

                vh = new GifItemViewHolder<>(
                        inflater.inflate(2131624123, parent, false),
                        (GifsView) this.getRef()
                );
                break;
        }
        return vh;
    }

    /**
     * Item representing a no result list state
     */
    static final class NoResultItem extends AbstractRVItem {

        NoResultItem() {
            super(0, "ID_ITEM_NO_RESULT");
        }
    }

    /**
     * Item representing a search pivot state
     */
    static final class SearchPivotItem extends AbstractRVItem {

        SearchPivotItem() {
            super(1, "ID_ITEM_SEARCH_PIVOT");
        }
    }

    /**
     * Removes every item except the search pivot
     */
    public static final class NonPivotItemFilter implements IThreadSafeConditions {

        @Override
        public void onItemsRemoved(Stack discarded) {
        }

        @Override
        public boolean removeIf(Object item) {
            // True for every item except type 1, so the pivot row is the only one kept.
            return ((AbstractRVItem) item).getType() != 1;
        }
    }
}
