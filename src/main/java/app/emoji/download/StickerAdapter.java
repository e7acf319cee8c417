/*
 * Builds each row in code as a vertical LinearLayout with a preview image over a name.
 * onBindViewHolder reads the GifItem at the position, sets the name, and loads previewUrl through
 * Glide. It also gives the row a StickerClickListener that holds this adapter and the position.
 * The list in items must be set before the RecyclerView asks for a count.
 */
package app.emoji.download;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ads.AdManager;
import app.prefs.CoinPrefs;
import app.sticker.GifItem;

import java.util.ArrayList;

/**
 * Rows of the online sticker packs: the pack preview with its name. A tap opens the pack's detail
 * screen after the ad step (StickerClickListener).
 */
public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {

    public Activity activity;
    public ArrayList<GifItem> items;
    public CoinPrefs coinPrefs;
    public AdManager adManager;
    /** Download, share, add-to-keyboard and warning icons of the rows. */
    public int[] icons;
    public long clickTime;
    public long lastClickTime;

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows fill the list's width and are as tall as their content, so each row's height
        // follows its preview.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Eight density-independent pixels become device pixels; at density 2.0 the padding is 16
        // pixels on every side.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        ImageView preview = new ImageView(parent.getContext());
        // With wrap-content height, adjustViewBounds lets the image view take the height that
        // keeps the preview's aspect ratio at full width.
        preview.setAdjustViewBounds(true);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        row.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        row.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new StickerHolder(row, preview, name);
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        GifItem item = this.items.get(position);
        holder.name.setText(item.name);
        // Glide is tied to the activity, so requests follow that activity's lifecycle. Loading
        // into a recycled image view replaces its earlier request.
        Glide.with(this.activity).load(item.previewUrl).into(holder.preview);
        // A new listener is made on each bind so that it carries the position now shown in this
        // row.
        holder.itemView.setOnClickListener(new StickerClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Keeps direct references to the two child views made in onCreateViewHolder, so binding needs
     * no view lookups.
     */
    public static final class StickerHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final TextView name;

        public StickerHolder(LinearLayout row, ImageView preview, TextView name) {
            super(row);
            this.preview = preview;
            this.name = name;
        }
    }
}
