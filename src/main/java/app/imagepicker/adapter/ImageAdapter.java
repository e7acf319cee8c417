/*
 * Shows image thumbnails in a RecyclerView and marks those in selectedImages with a half-dark
 * overlay and a highlight frame. Taps go to ImageClickListener, which edits selectedImages,
 * rebinds the cell and calls notifySelection. That call makes the picker activity refresh its
 * selection UI and, in single mode, return the choice at once. images and selectedImages must be
 * set before binding.
 */
package app.imagepicker.adapter;

import adapters.BaseViewAdapter;
import adapters.MultiCallback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.imagepicker.IPImagePickerActivity;

import java.util.ArrayList;
import java.util.Iterator;

import report.EntryItem;
import pickerui.AdapterConfig;

public final class ImageAdapter extends BaseViewAdapter {
    public ArrayList images;
    public IPImagePickerActivity.ImageSelectionCallback pickerCallback;
    /**
     * Its target is cast to IPImagePickerActivity; while this field is null, selection changes are
     * not reported.
     */
    public MultiCallback activityHolder;
    public ArrayList selectedImages;

    /**
     * Called after each selection change; runs updateSelectionUi and then, where the mode allows,
     * returnSelection.
     */
    public final void notifySelection() {
        MultiCallback multiCallback = this.activityHolder;
        if (multiCallback != null) {
            ArrayList selection = this.selectedImages;
            int pickerFlag = IPImagePickerActivity.pickerFlag;
            IPImagePickerActivity iPImagePickerActivity = (IPImagePickerActivity) multiCallback.target;
            iPImagePickerActivity.updateSelectionUi();
            // In single selection mode the first picked image is returned right away
            if (!iPImagePickerActivity.config.multipleMode && !selection.isEmpty()) {
                IPImagePickerActivity.returnSelection(iPImagePickerActivity);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.images.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder e, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) e;
        EntryItem entryItem = (EntryItem) this.images.get(position);
        boolean selected = false;
        // Selection is decided by comparing path values, so a different EntryItem with the same
        // path also counts as selected.
        Iterator it = this.selectedImages.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            if (((EntryItem) it.next()).value.equals(entryItem.value)) {
                selected = true;
                break;
            }
        }
        String str = entryItem.value;
        ImageView imageView = imageViewHolder.thumbnail;
        ThumbnailLoader.load(imageView, str);
        String path = entryItem.value;
        View gifBadge = imageViewHolder.gifBadge;
        // The extension is the text after the last dot, compared ignoring case. For "a/b.GIF" it
        // is "GIF" and the badge shows; a path with no dot uses the whole path, since lastIndexOf
        // returns -1.
        gifBadge.setVisibility((path.substring(path.lastIndexOf(".") + 1, path.length())).equalsIgnoreCase("gif") ? View.VISIBLE : View.GONE);
        View overlay = imageViewHolder.overlay;
        // Alpha and foreground are both set in either case, so a recycled cell never keeps a
        // previous item's highlight.
        overlay.setAlpha(selected ? 0.5f : 0.0f);
        Drawable highlight = selected ? ContextCompat.getDrawable(this.context, R.drawable.view_rounded_thumb_highlight) : null;
        imageViewHolder.container.setForeground(highlight);
        // The listener captures this bind's selected state and position; notifyItemChanged after a
        // tap rebinds the cell, so a fresh listener sees the new state.
        imageViewHolder.itemView.setOnClickListener(new ImageClickListener(this, imageViewHolder, selected, entryItem, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder(this.inflater.inflate(R.layout.view_image_list_cell, viewGroup, false));
    }

    public ImageAdapter(Context context, AdapterConfig config) {
        super(context, config);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout container;
        public final ImageView thumbnail;
        public final View overlay;
        public final View gifBadge;

        public ImageViewHolder(View view) {
            super(view);
            // The cell layout's root view must be a FrameLayout, since it is cast directly and its
            // foreground draws the highlight.
            this.container = (FrameLayout) view;
            this.thumbnail = (ImageView) view.findViewById(R.id.image);
            this.overlay = view.findViewById(R.id.thumb_overlay);
            this.gifBadge = view.findViewById(R.id.gif_badge);
        }
    }
}
