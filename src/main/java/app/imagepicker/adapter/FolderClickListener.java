/*
 * Opens a folder when its cell is tapped. It saves the folder list's layout manager state into the
 * picker's view state, then passes the group's name and items to the activity's openFolder.
 */
package app.imagepicker.adapter;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.imagepicker.IPImagePickerActivity;

import java.util.ArrayList;

import report.EntryGroup;
import report.EntryItem;
import app.callbacks.PickerViewState;
import app.callbacks.PickerBinding;

public final class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    /**
     * The group bound to the tapped cell when FolderAdapter last bound it.
     */
    public final EntryGroup folder;

    public FolderClickListener(FolderAdapter adapter, EntryGroup folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public final void onClick(View view) {
        FolderAdapter adapter = this.adapter;
        PickerBinding pickerHolder = adapter.pickerHolder;
        EntryGroup folder = this.folder;
        PickerViewState recyclerView = pickerHolder.owner;
        // Remember the scroll state of the folder list before opening the folder
        recyclerView.recyclerState = recyclerView.recyclerView.getLayoutManager().onSaveInstanceState();
        ArrayList<EntryItem> images = folder.items;
        int imagePickerFlag = IPImagePickerActivity.pickerFlag;
        // groupName may be null here, as FolderAdapter shows such a group as the root folder.
        pickerHolder.listener.activity.openFolder(folder.groupName, images);
    }
}
