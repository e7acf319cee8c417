/*
 * Holds the picker grid's state and rebuilds its layout. setupGrid chooses span counts by
 * orientation, showImages swaps in the adapter's list and restores scroll state, and
 * setItemSpacing replaces the spacing decoration. checkSelectionLimit enforces either a capped
 * multi-select or a single selection. recyclerView, context, config and both adapters must be set
 * before these methods run.
 */
package app.callbacks;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.GridSpacingItemDecoration;
import app.imagepicker.adapter.FolderAdapter;
import app.imagepicker.adapter.ImageAdapter;

import jack.martin.mykeyboard.myphotokeyboard.R;

import report.ReportDetails;

import java.util.ArrayList;

public final class PickerViewState {
    public GridSpacingItemDecoration itemDecoration;
    public GridLayoutManager layoutManager;
    public int folderSpanCount;
    public int imageSpanCount;
    public String currentFolder;
    public Parcelable recyclerState;
    public boolean loaded;
    public RecyclerView recyclerView;
    public FolderAdapter imageAdapter;
    public ImageAdapter selectedAdapter;
    public ReportDetails config;
    public Context context;


    public final void setupGrid(final int orientation) {


        // Portrait uses 3 columns before loading and 2 after; other orientations use 5 and 4. For
        // example, portrait after showImages gives 2.
        folderSpanCount = orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5;
        imageSpanCount = orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4;


        final int spanCount = loaded ? imageSpanCount : folderSpanCount;
        layoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        setItemSpacing(spanCount);
    }

    /**
     * Returns false with a toast when isDraft is set and the selection already holds version
     * items, for example five selected with version 5. Otherwise, in single-selection mode it
     * clears any earlier selection and returns true.
     */
    public final boolean checkSelectionLimit() {
        if (config.isDraft) {
            if (selectedAdapter.selectedImages.size() >= config.version) {


                // config.thumbnailUrl serves as a format string, with version as its argument.
                Toast.makeText(
                        context, String.format(config.thumbnailUrl, config.version), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (selectedAdapter.images.size() > 0) {
                selectedAdapter.selectedImages.clear();
                selectedAdapter.notifyDataSetChanged();
                selectedAdapter.notifySelection();
            }
        }

        return true;

    }

    public final void showImages(ArrayList folders ) {
        final FolderAdapter imageAdapter = this.imageAdapter;
        // A null list keeps the adapter's current folders and only refreshes the view.
        if (folders != null) {
            imageAdapter.folders.clear();
            imageAdapter.folders.addAll(folders);
        }
        imageAdapter.notifyDataSetChanged();
        setItemSpacing(imageSpanCount);
        recyclerView.setAdapter(this.imageAdapter);
        loaded = true;

        // Saved scroll state is restored after the adapter and span count are in place, so saved
        // positions map onto the same grid.
        if (recyclerState != null) {
            layoutManager.setSpanCount(imageSpanCount);
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);
        }
    }



    /**
     * The old decoration is removed before the new one is added, so spacing is not applied twice.
     * layoutManager must already exist, which setupGrid ensures.
     */
    public final void setItemSpacing(int spanCount) {
        if (this.itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }

        this.itemDecoration = new GridSpacingItemDecoration(spanCount, context.getResources().getDimensionPixelSize(R.dimen.spacing));
        this.recyclerView.addItemDecoration(this.itemDecoration);
        layoutManager.setSpanCount(spanCount);

    }
}
