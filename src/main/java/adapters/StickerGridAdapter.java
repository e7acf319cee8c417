/*
 * Lays out one pack's stickers as square-ish cells and loads each one with Glide. Cell height
 * comes from the parent width split into columns.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import stickers.StickerItem;

/** One sticker pack page: the pack's images in a grid of the given columns (taps are the page's). */
public class StickerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<StickerItem> stickers;
    /**
     * Divides the parent width, so it must not be 0.
     */
    public final int columns;

    public StickerGridAdapter(Context context, ArrayList<StickerItem> stickers, int columns) {
        this.context = context;
        this.stickers = stickers;
        this.columns = columns;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Before the parent is laid out its width is 0 and cells fall back to wrap_content; at
        // 1080 px with 4 columns each cell is 270 px high.
        int size = parent.getWidth() > 0 ? parent.getWidth() / columns : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        view.setPadding(8, 8, 8, 8);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StickerItem item = stickers.get(position);
        // An animated path, when present, takes priority over the still image.
        Glide.with(context).load(item.gifPath != null ? item.gifPath : item.imagePath).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
