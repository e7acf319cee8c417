/*
 * Lists category titles and, when a row is tapped, smoothly scrolls the RecyclerView the adapter
 * is attached to toward that row. The RecyclerView reference is captured in
 * onAttachedToRecyclerView, and each holder's click handler depends on it.
 */
package colorsettings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.ThemeItem;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public ArrayList<ThemeItem> items;
    public RecyclerView recyclerView;

    public int getItemCount() {
        return this.items.size();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void onBindViewHolder(CategoryAdapter.CategoryViewHolder holder, int position) {
        holder.label.setText(this.items.get(position).title);
        // The last row hides its divider and every other row shows it, which also resets recycled
        // views that were last before.
        if (position == this.items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryAdapter.CategoryViewHolder categoryViewHolder = new CategoryAdapter.CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624047, parent, false));

        return categoryViewHolder;
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView label;
        public final View divider;

        public CategoryViewHolder(View root) {
            super(root);
            this.label = root.findViewById(2131429274);
            this.divider = root.findViewById(2131429218);
            // Only this child view receives taps, not the whole row.
            root.findViewById(2131427727).setOnClickListener(this);
        }

        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
            // adapter position, for example during removal.
            CategoryAdapter.this.recyclerView.smoothScrollToPosition(this.getAdapterPosition());
        }
    }
}
