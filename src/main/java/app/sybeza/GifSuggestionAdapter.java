/*
 * Shows search suggestions as labelled chips in a staggered grid. insert replaces the list
 * whenever the new list is not empty. Each bind sets the label text from the item id and tints the
 * chip with the item's color. The tint goes on the label view, on its background drawable, or as
 * one plain tint, depending on what the view supports. Taps are forwarded to suggestionView when
 * it is set.
 */
package app.sybeza;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.TintAwareDrawable;
import androidx.core.view.TintableBackgroundView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.view.IBaseView;
import com.tenor.android.core.widget.adapter.ListRVAdapter;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;
import com.tenor.android.sdk.widget.SearchSuggestionRecyclerView;

import gif.holder.GifPreviewViewHolder;

import app.item.AdapterItem;

import java.util.List;

public final class GifSuggestionAdapter<CTX extends IBaseView> extends ListRVAdapter {
	public SearchSuggestionRecyclerView suggestionView;

	@Override
	public int getItemViewType(int position) {
		// The view type comes from the item itself, but onCreateViewHolder inflates the same
		// layout for every type.
		return ((AdapterItem) getList().get(position)).getType();
	}

	@Override
	public int getItemCount() { return getList().size(); }

	@Override
	public void insert(List list, boolean update) {
		// An empty or null list keeps the current items and only triggers a rebind. The update
		// flag is never read.
		if (AbstractListUtils.isEmpty(list)) {
			notifyDataSetChanged();
			return;
		}

		// Clear then addAll replaces the whole list, and one full refresh follows.
		getList().clear();
		getList().addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				2131624165, parent, false);

		return new GifPreviewViewHolder<>(view, getRef());
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		StaggeredGridLayoutItemViewHolder holder = (StaggeredGridLayoutItemViewHolder) viewHolder;
		// Holders of any other type get no binding.
		if (!(holder instanceof GifPreviewViewHolder))
			return;
		GifPreviewViewHolder gifPreviewViewHolder = (GifPreviewViewHolder) holder;

		AdapterItem adapterItem = (AdapterItem) getList().get(position);
		SearchSuggestionRecyclerView suggestionView = this.suggestionView;
		// Without a context the colors cannot be resolved, so the bind stops here.
		if (!gifPreviewViewHolder.hasContext())
			return;
		if (adapterItem == null)
			return;

		gifPreviewViewHolder.item = adapterItem;
		// When suggestionView is null, the reused holder keeps whatever listener an earlier bind
		// gave it.
		if (suggestionView != null)
			gifPreviewViewHolder.itemListener = new SuggestionClickForwarder(suggestionView);
		String id = adapterItem.getId();
		TextView label = gifPreviewViewHolder.label;
		label.setText(id);
		int[][] stateList = GifPreviewViewHolder.stateList;
		int color = adapterItem.color;

		// Tint the label itself when it supports background tinting, else tint its background drawable
		if (label instanceof TintableBackgroundView) {
			// The first color pairs with the first state in stateList and the fixed resource color
			// with the second.
			ColorStateList tint = new ColorStateList(stateList, new int[]{
					ContextCompat.getColor(gifPreviewViewHolder.getContext(), color),
					ContextCompat.getColor(gifPreviewViewHolder.getContext(), 2131100567)});
			ViewCompat.setBackgroundTintList(label, tint);
			return;
		}
		Drawable background = label.getBackground();
		if (background instanceof TintAwareDrawable) {
			DrawableCompat.setTintList(background, new ColorStateList(stateList, new int[]{
					ContextCompat.getColor(gifPreviewViewHolder.getContext(), color),
					ContextCompat.getColor(gifPreviewViewHolder.getContext(), 2131100567)}));
			return;
		}
		Context context = gifPreviewViewHolder.getContext();
		// The last branch tints with one color. It needs both a context and a background, else it
		// throws with both values in the message.
		if (context == null || background == null) {
			throw new IllegalArgumentException("inputs cannot be null, context: " + String.valueOf(context)
					+ ", drawable: " + String.valueOf(background));
		}
		DrawableCompat.setTint(background, ContextCompat.getColor(context, color));
	}

	public GifSuggestionAdapter(IBaseView context) { super(context); }
}
