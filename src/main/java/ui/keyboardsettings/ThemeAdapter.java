/*
 * Abstract RecyclerView adapter that shows one swatch per item, tinted with the color a subclass
 * computes, plus a check mark on the selected row. Each bind attaches an ItemClickListener, which
 * updates selectedPosition and notifies selectListener.
 */
package ui.keyboardsettings;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ThemeAdapter<T> extends RecyclerView.Adapter {

    public final Context context;
    public final List<T> items;
    /**
     * Starts at 0, so the first row shows its check mark until the user picks another row.
     */
    public int selectedPosition;
    public ItemSelectListener selectListener;

    public ThemeAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract int getItemColor(T item);

    public abstract int getSelectedColor(T item);

    @Override
    public final int getItemCount() {
        // A null list is treated as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        var h = (ThemeViewHolder) holder;
        var color = items.get(pos);
        h.iconImage.setImageDrawable(context.getResources().getDrawable(2131231741));
        // With PorterDuff SRC the item color replaces the drawable's pixels instead of blending
        // with them.
        h.iconImage.setColorFilter(getItemColor(color), PorterDuff.Mode.SRC);
        if (this.selectedPosition == pos) {
            h.checkImage.setVisibility(View.VISIBLE);
            h.checkImage.setColorFilter(getSelectedColor(color));
        } else h.checkImage.setVisibility(View.INVISIBLE);

        // A new listener is set on every bind; it reads the holder's current position at click
        // time.
        h.itemView.setOnClickListener(new ItemClickListener(this, h));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624142, parent, false));
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

}
