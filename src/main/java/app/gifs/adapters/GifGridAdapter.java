/*
 * Shows a list of AbstractRVItem entries in a staggered grid, where each entry's type picks its
 * holder. insert() takes each batch of results: it drops any loading cell, then either replaces
 * the list or appends to it, and shows the no-result cell when a replacing batch is empty.
 * onCreateViewHolder makes full-width holders for the two marker cells and a
 * KeyboardGifItemViewHolder for every other type. onBindViewHolder fills only those GIF holders,
 * taking the first media collection of a Result for the URL to send and the tiny preview.
 * cachedItems is emptied whenever the list is replaced.
 */
package app.gifs.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tenor.android.core.model.impl.MediaCollection;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.widget.adapter.AbstractRVItem;
import com.tenor.android.core.widget.adapter.ListRVAdapter;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import java.util.List;

import app.adapter.items.GifItem;
import app.alnemex.KeyboardGifItemViewHolder;
import app.alnemex.RelativeItemViewHolder;
import app.gifs.GifsView;

/**
 * The keyboard's GIF grid: the GIFs of the current search or category, a "no result" cell
 * ({@link #EMPTY_ITEM}, type 0) or a loading cell ({@link #LOADING_ITEM}, type 1). A tapped GIF
 * is sent to the editor by its view holder.
 */
public class GifGridAdapter<CTX extends GifsView> extends ListRVAdapter<CTX> {
    /** What the holders hand each send task. */
    public interface ItemCallback {
    }

    /** The host of the grid (the input view). */
    public interface Listener extends ItemCallback {
    }

    /**
     * Type 0 selects the full-span no-result holder in onCreateViewHolder; the ID marks it as a
     * single shared cell.
     */
    public static final AbstractRVItem EMPTY_ITEM = new AbstractRVItem(0, "ID_ITEM_NO_RESULT") {
    };
    /**
     * Type 1 selects the full-span progress-bar holder; insert finds and removes it by identity.
     */
    public static final AbstractRVItem LOADING_ITEM = new AbstractRVItem(1, "ID_ITEM_LOADING") {
    };

    /**
     * Passed to every GIF holder this adapter creates.
     */
    public final ItemCallback callback;
    public String query;
    /** Heights already measured, by GIF id. */
    public final ArrayMap<String, Integer> cachedItems = new ArrayMap<>();

    public GifGridAdapter(CTX host, ItemCallback callback) {
        super(host);
        this.callback = callback;
    }

    /**
     * The base adapter's backing list, which insert changes in place.
     */
    public List<AbstractRVItem> getList() {
        return super.getList();
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry's own type drives holder creation, so GIF entries must use a type other than
        // 0 and 1 to reach the default case.
        return getList().get(position).getType();
    }

    @Override
    public void insert(List<AbstractRVItem> items, boolean isAppend) {
        // The loading cell goes once results arrive.
        int loadingPosition = getList().indexOf(LOADING_ITEM);
        // The removal is announced at once, so the grid can animate it before the new entries
        // arrive.
        if (loadingPosition >= 0) {
            getList().remove(loadingPosition);
            notifyItemRemoved(loadingPosition);
        }
        // An empty replacement clears the list and shows only the no-result cell. An empty append
        // falls through and notifies an insert of 0 items.
        if (AbstractListUtils.isEmpty(items) && !isAppend) {
            clearList();
            cachedItems.clear();
            getList().add(EMPTY_ITEM);
            notifyDataSetChanged();
            return;
        }
        if (!isAppend) {
            getList().clear();
            cachedItems.clear();
        }
        // Read after any clearing, so a replace starts at 0. Appending 20 results to 40 gives
        // start 40 and notifies positions 40 to 59.
        int start = getItemCount();
        getList().addAll(items);
        if (!isAppend) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, items.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        StaggeredGridLayoutItemViewHolder<CTX> holder;
        switch (viewType) {
            case 0:
                // Full span lets the no-result cell stretch across every column of the staggered
                // grid.
                holder = new RelativeItemViewHolder<>(inflater.inflate(2131624378, parent, false), getRef());
                holder.setFullSpan(true);
                break;
            case 1:
                // A bare ProgressBar is the whole view of the loading cell.
                holder = new StaggeredGridLayoutItemViewHolder<>(new ProgressBar(parent.getContext()), getRef());
                holder.setFullSpan(true);
                break;
            default:
                KeyboardGifItemViewHolder<CTX> gifHolder = new KeyboardGifItemViewHolder<>(
                        inflater.inflate(2131624123, parent, false), getRef(), callback);
                // The holder gets a link back to this adapter.
                gifHolder.adapter = this;
                holder = gifHolder;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marker holders, and entries that are not GifItem, are left as they were created.
        if (!(holder instanceof KeyboardGifItemViewHolder) || !(getList().get(position) instanceof GifItem)) {
            return;
        }
        KeyboardGifItemViewHolder<?> gifHolder = (KeyboardGifItemViewHolder<?>) holder;
        GifItem<?> item = (GifItem<?>) getList().get(position);
        if (!(item.gif instanceof Result)) {
            return;
        }
        Result result = (Result) item.gif;
        gifHolder.result = result;
        if (!AbstractListUtils.isEmpty(result.getMedias())) {
            MediaCollection media = result.getMedias().get(0);
            // The holder is filled only when a tiny rendition exists. The URL to send prefers the
            // full GIF and falls back to the tiny one, and the thumbnail always shows the tiny one
            // as an animated GIF.
            if (media.get("GIF_TINY") != null) {
                gifHolder.selectedUrl = media.get("GIF") != null ? media.get("GIF").getUrl() : media.get("GIF_TINY").getUrl();
                Glide.with(gifHolder.thumbnail.getContext()).asGif().load(media.get("GIF_TINY").getUrl()).into(gifHolder.thumbnail);
            }
        }
    }
}
