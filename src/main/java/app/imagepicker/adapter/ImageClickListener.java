/*
 * Toggles one image in ImageAdapter's selection when its cell is tapped, using the state captured
 * when the cell was bound. It removes a selected image, or adds an unselected one when the
 * activity's selection handler allows more, then rebinds that cell and reports the change.
 */
package app.imagepicker.adapter;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.imagepicker.IPImagePickerActivity;

import java.util.Iterator;

import report.EntryItem;

public final class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final ImageAdapter.ImageViewHolder holder;
    public final boolean selected;
    public final EntryItem image;
    public final int position;

    public ImageClickListener(ImageAdapter adapter, ImageAdapter.ImageViewHolder holder, boolean selected, EntryItem image, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.selected = selected;
        this.image = image;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageAdapter imageAdapter = this.adapter;
        IPImagePickerActivity.ImageSelectionCallback pickerCallback = imageAdapter.pickerCallback;
        this.holder.getAdapterPosition();
        // Only the adding branch uses this, so deselecting works even when the limit is reached.
        boolean canSelect = pickerCallback.activity.selectionHandler.canSelectMore();
        EntryItem entryItem = this.image;
        boolean isSelected = this.selected;
        int itemPosition = this.position;
        if (isSelected) {
            boolean removed = false;
            Iterator it = imageAdapter.selectedImages.iterator();
            while (it.hasNext()) {
                // Removes the tapped instance itself when it is in the selection.
                if (it.next() == entryItem) {
                    it.remove();
                    removed = true;
                    break;
                }
            }
            // The timestamp search runs only when no identical instance was removed.
            it = removed ? null : imageAdapter.selectedImages.iterator();
            while (it != null && it.hasNext()) {
                // Otherwise matches by timestamp and removes only the first match, while
                // onBindViewHolder decides selection by path.
                if (((EntryItem) it.next()).timestamp == entryItem.timestamp) {
                    it.remove();
                    break;
                }
            }
            // Uses the bind-time position to redraw the cell, which rebinds it with a new
            // listener.
            imageAdapter.notifyItemChanged(itemPosition);
            imageAdapter.notifySelection();
            return;
        }
        // When no more may be selected, a tap on an unselected image does nothing and nothing is
        // reported.
        if (canSelect) {
            imageAdapter.selectedImages.add(entryItem);
            imageAdapter.notifyItemChanged(itemPosition);
            imageAdapter.notifySelection();
        }
    }
}
