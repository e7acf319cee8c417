/*
 * Shows image folders as RecyclerView cells, each an EntryGroup drawn with its first item's
 * thumbnail, its name and its item count. Tapping a cell hands the group to FolderClickListener,
 * which uses pickerHolder to open it.
 */
package app.imagepicker.adapter;

import adapters.BaseViewAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jack.martin.mykeyboard.myphotokeyboard.R;

import java.util.ArrayList;

import report.EntryGroup;
import report.EntryItem;
import pickerui.AdapterConfig;
import app.callbacks.PickerBinding;

public final class FolderAdapter extends BaseViewAdapter {
    /**
     * Holds EntryGroup values and must be set before the RecyclerView asks for items.
     */
    public ArrayList folders;
    public PickerBinding pickerHolder;

    @Override
    public final int getItemCount() {
        return this.folders.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder e, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) e;
        EntryGroup folder = (EntryGroup) this.folders.get(position);
        // The first item's value is the thumbnail source, so each group needs at least one item;
        // an empty list throws here.
        String str = folder.items.get(0).value;
        ImageView imageView = folderViewHolder.thumbnail;
        ThumbnailLoader.load(imageView, str);
        TextView textView = folderViewHolder.folderName;
        String groupName = folder.groupName;
        // A group with no name is shown with the label "Root Folder".
        if (groupName == null) {
            textView.setText("Root Folder");
        } else {
            textView.setText(groupName);
        }
        // For example, a group of 12 items shows "12".
        String count = folder.items.size() + "";
        TextView textView2 = folderViewHolder.folderCount;
        textView2.setText(count);
        // A new listener on each bind captures the group now at this position, so recycled views
        // open the right folder.
        folderViewHolder.itemView.setOnClickListener(new FolderClickListener(this, folder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderViewHolder(this.inflater.inflate(R.layout.view_folder_list_cell, viewGroup, false));
    }

    public FolderAdapter(Context context, AdapterConfig config) {
        super(context, config);
    }

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView folderName;
        public final TextView folderCount;

        public FolderViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.folder_thumbnail);
            this.folderName = (TextView) view.findViewById(R.id.folder_name);
            this.folderCount = (TextView) view.findViewById(R.id.folder_count);
        }
    }
}
