/*
 * Displays theme categories in a RecyclerView. Each row shows a category name and a Picasso
 * thumbnail over a placeholder colour picked at random, and a tap goes through
 * CategoryClickListener. No constructor sets the fields, so categories, activity,
 * placeholderColors and adManager must be filled before the adapter is attached. lastClickTime is
 * shared by every row's listener, so taps are debounced across the whole list.
 */
package app.themes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ads.AdManager;
import jack.martin.mykeyboard.myphotokeyboard.R;

import java.util.ArrayList;
import java.util.Random;

public class CategoryAdapter extends RecyclerView.Adapter {
    ArrayList<CategoryItem> categories;
    AppCompatActivity activity;
    int [] placeholderColors;
    AdManager adManager;
    Random random;
    /**
     * Elapsed-realtime stamp of the last accepted tap; CategoryClickListener reads and updates it
     * to drop taps within 700 ms.
     */
    long  lastClickTime;

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryViewHolder holder;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_theme_category_item, parent, false);
        holder = new CategoryViewHolder(itemView);
        // CategoryViewHolder declares its own itemView field, which hides ViewHolder.itemView, so
        // it stays null unless set here; onBindViewHolder attaches the click listener to it.
        holder . itemView = itemView;
        holder . titleText = itemView.findViewById(R.id.tv_category_title);
        holder . thumbImageView = itemView.findViewById(R.id.iv_category_img);
        holder . itemLayout = itemView.findViewById(R.id.rl_category_item);
        holder . loadingLayout = itemView.findViewById(R.id.ll_no_network);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        CategoryItem item = categories.get(position);


        // Set on every bind because a recycled holder keeps whatever visibility its previous row
        // left.
        holder.itemLayout.setVisibility(View.VISIBLE);
        holder.loadingLayout.setVisibility(View.GONE);
        String title = item.name;
        holder.titleText.setText(title);
        random = new Random();
        String preview = item. imageUrl ;
        String finalUrl = preview;
        RequestCreator a = Picasso.get(). load (finalUrl);
        // placeholderColors needs at least one entry, because nextInt throws for a bound of
        // zero.
        a.placeholder(placeholderColors[random.nextInt(placeholderColors.length)]);
        a.into(holder.thumbImageView);

        //click listener
        final CategoryClickListener listener = new CategoryClickListener(CategoryAdapter.this, item);
        holder.itemView.setOnClickListener(listener);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView titleText;
        public ImageView thumbImageView;
        public RelativeLayout itemLayout;
        public RelativeLayout loadingLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
