/*
 * Makes one square ImageView per cell, a quarter of the parent's width, and loads it through the
 * RequestManager. getItemCount and onBindViewHolder follow the same flag: a downloaded pack gives
 * one cell per entry of item.images, loaded from disk, and any other pack gives at most one cell
 * showing bigPreviewUrl.
 */
package app.sticker;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * Grid of a sticker pack's images on the detail screens. A downloaded pack shows its images from
 * disk (the animated file where the pack has one); a pack not downloaded yet shows its big
 * preview from the server.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ImageHolder> {

    public final Activity activity;
    public final RequestManager requestManager;
    public final GifItem item;
    public final boolean downloaded;

    public StickerAdapter(Activity activity, RequestManager requestManager, GifItem item, boolean downloaded) {
        this.activity = activity;
        this.requestManager = requestManager;
        this.item = item;
        this.downloaded = downloaded;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The parent may not be measured yet before its first layout pass, so the screen width is
        // used instead; a 1080 px width gives 270 px cells.
        int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 4
                : this.activity.getResources().getDisplayMetrics().widthPixels / 4;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // Padding is a tenth of the cell on every side, 27 px for a 270 px cell, which keeps
        // neighbouring stickers apart.
        int padding = size / 10;
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        if (this.downloaded) {
            ImageItem image = this.item.images.get(position);
            // The animated file is shown when the image has one; otherwise the still image at path
            // is shown.
            String path = image.gifPath != null ? image.gifPath : image.path;
            this.requestManager.load(new File(path)).into(holder.imageView);
        } else {
            this.requestManager.load(this.item.bigPreviewUrl).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        if (this.item == null) {
            return 0;
        }
        if (this.downloaded) {
            return this.item.images == null ? 0 : this.item.images.size();
        }
        // A pack with no big preview shows no cell at all rather than an empty one.
        return this.item.bigPreviewUrl == null ? 0 : 1;
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ImageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
