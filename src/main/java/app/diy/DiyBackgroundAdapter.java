/*
 * Shows background thumbnails in a RecyclerView and marks the one currently picked. Each bound row
 * loads its thumbnail with Picasso from the stored base URL plus the item's thumb path. It also
 * attaches a BackgroundClickListener. That listener and PermissionCallback reach back into this
 * adapter's public fields (context, preferences, editor, progress dialog, ad manager) to save the
 * choice and refresh the list.
 */
package app.diy;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import app.model.BackgroundItem;
import app.router.DelegateHolder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.appcompat.app.AppCompatActivity;

import jack.martin.mykeyboard.myphotokeyboard.R;

import java.util.ArrayList;
import java.util.Random;
import android.content.Context;

public final class DiyBackgroundAdapter extends RecyclerView.Adapter {

    public DelegateHolder progressDialog;
    public SharedPreferences.Editor editor;
    /**
     * Resource IDs used as Picasso placeholders; one is chosen at random on each bind, so the
     * array must be non-empty, since Random.nextInt(0) throws.
     */
    public int[] placeholderColors;
    public AppCompatActivity context;
    public AdManager analytics;
    public SharedPreferences preferences;
    public ArrayList items;
    /**
     * Local file path of the last chosen background; PermissionCallback sets it and stores it as
     * bg_bitmap_tmp.
     */
    public String backgroundPath;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        Random rand = new Random();
        int colorIndex = rand.nextInt(placeholderColors.length);
        Picasso picasso = Picasso.get();
        RequestCreator rideo = picasso.load(preferences.getString("BASE_URL", "") + ((BackgroundItem) items.get(position)).thumbPath);
        rideo.placeholder(placeholderColors[colorIndex]);
        rideo.into(viewHolder.thumbnail);
        // The mark shows only on the row whose imagePath equals the saved bg_name_tmp value, and
        // is hidden explicitly otherwise because holders are recycled.
        final String selectedBackground = preferences.getString("bg_name_tmp", "");
        if (selectedBackground.equals(((BackgroundItem) items.get(position)).imagePath)) viewHolder.selectedMark.setVisibility(View.VISIBLE);
        else viewHolder.selectedMark.setVisibility(View.GONE);

        viewHolder.thumbnail.setOnClickListener(new BackgroundClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.diy_item_background, null, false);
        return new ItemViewHolder(view);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;
        public final ImageView selectedMark;

        public ItemViewHolder(final View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.image);
            this.selectedMark = view.findViewById(R.id.selectedMark);
        }
    }
}
