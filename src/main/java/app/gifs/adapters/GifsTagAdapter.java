/*
 * Binds TagItem entries to tag rows in a RecyclerView. Each row shows the tag name and, when the
 * tag has an image address, shows a progress view and loads that image as a GIF through GifLoader.
 * insert either replaces the whole list or appends to it, and sends the matching RecyclerView
 * notification. Holders are created with the adapter's TagsView and the callback held in
 * clickListener.
 */
package app.gifs.adapters;

import app.alnemex.ActivityTagViewHolder;
import app.alnemex.TagLoadListener;

import app.adapter.items.TagItem;

import app.gifs.TagsView;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.gif.GifLoader;
import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.view.IBaseView;
import com.tenor.android.core.widget.adapter.AbstractRVItem;
import com.tenor.android.core.widget.adapter.ListRVAdapter;

import jack.martin.mykeyboard.myphotokeyboard.main.gifsapp.AppGifsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.gifsapp.AppGifsActivity.GifsActivityCallback;

import java.util.List;

public final class GifsTagAdapter<CTX extends AppGifsActivity> extends ListRVAdapter {

    /**
     * Read only when a holder is created, so set it before rows first appear; holders already
     * created are not updated when it changes.
     */
    public GifsActivityCallback clickListener;

    public GifsTagAdapter(IBaseView view) {
        super(view);
    }

    @Override
    public final int getItemCount() {
        return getList().size();
    }

    @Override
    public final void insert(List list, boolean change) {
        // When change is false the call replaces the list: old rows are dropped first, and an
        // empty new list ends here with one full refresh so the view shows nothing.
        if (!change) {
            getList().clear();
            if (AbstractListUtils.isEmpty(list)) {
                notifyDataSetChanged();
                return;
            }
        }

        if (!AbstractListUtils.isEmpty(list)) {
            List<AbstractRVItem> target = getList();
            // Read before addAll so the inserted range starts at the old end: with 5 rows and 3
            // new tags the notice covers positions 5 to 7.
            int oldSize = getItemCount();
            int newSize = list.size();
            target.addAll((List<AbstractRVItem>) list);

            if (!change) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(oldSize, newSize);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ActivityTagViewHolder vh = (ActivityTagViewHolder) holder;
        // Every item must be a TagItem and every holder an ActivityTagViewHolder, or these casts
        // throw; a null tag skips all binding.
        final Tag tag = ((TagItem) getList().get(position)).tag;
        if (tag != null) {
            vh.tag = tag;
            String name = tag.getName();
            if (name != null) {
                vh.nameView.setText(name);
            }
            String image = tag.getImage();
            if (!TextUtils.isEmpty(image)) {
                vh.progressView.setVisibility(View.VISIBLE);
                GlideTaskParams params = new GlideTaskParams<>(vh.imageView, image);
                params.setListener(new TagLoadListener(vh, (TagsView) vh.getRef()));
                GifLoader.loadGif(vh.getContext(), params);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(2131624170, parent, false);
        return new ActivityTagViewHolder<>(root, (TagsView) getRef(), clickListener);
    }
}
