/*
 * Binds downloadable font items to rows that show either a preview image or the font name, plus an
 * icon telling whether the font is already in LandeNorStore. Tapping a missing font shows the
 * download activity's progress dialog and queues a JSON request for the item's fontUrl;
 * LandeNorResponseListener handles the reply and LandeNorDownloadCallback handles an error. The
 * download work goes through the static AppLandeNorDownloadActivity.instance rather than the
 * activity given to the constructor, so that instance must be set before a row is tapped.
 */
package app.landenor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import jack.martin.mykeyboard.myphotokeyboard.main.fancyfontapp.AppLandeNorDownloadActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.fancyfontapp.LandeNorResponseListener;

import java.util.ArrayList;

import network.JsonRequest;
import network.RequestQueueHolder;

/**
 * Lists downloadable fonts. A row counts as downloaded when its name is already a key in
 * LandeNorStore.fontMaps.
 */
public final class LandeNorListAdapter extends BaseAdapter {

    public final Activity activity;
    public final ArrayList<LandeNorItem> items;

    /**
     * The list is kept by reference, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    public LandeNorListAdapter(Activity activity, ArrayList<LandeNorItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final LandeNorItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LandeNorItemHolder itemHolder;
        // Inflates the row once and caches its four views in a holder tag; recycled rows read the
        // holder back.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(2131624150, null);
            itemHolder = new LandeNorItemHolder();
            itemHolder.checkIcon = convertView.findViewById(2131428071);
            itemHolder.nameText = convertView.findViewById(2131429113);
            itemHolder.container = convertView.findViewById(2131428814);
            itemHolder.previewImage = convertView.findViewById(2131428207);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (LandeNorItemHolder) convertView.getTag();
        }

        // Set on every bind, in both branches, because a recycled row may still show the icon of
        // an earlier item.
        if (LandeNorStore.fontMaps.keySet().contains(getItem(position).name)) {
            itemHolder.checkIcon.setBackgroundResource(2131231470);
        } else {
            itemHolder.checkIcon.setBackgroundResource(2131231359);
        }

        // Visibility is set both ways so a recycled row never shows a stale image and name
        // together; Glide loads imageUrl asynchronously into the preview.
        if (getItem(position).isImage) {
            itemHolder.nameText.setVisibility(View.GONE);
            itemHolder.previewImage.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(getItem(position).imageUrl)
                    .into(itemHolder.previewImage);
        } else {
            itemHolder.previewImage.setVisibility(View.GONE);
            itemHolder.nameText.setVisibility(View.VISIBLE);
            itemHolder.nameText.setText(getItem(position).name);
        }

        itemHolder.container.setOnClickListener(
                new View.OnClickListener() {
                    public final void onClick(View v) {

                        // Presence is rechecked at tap time rather than reusing the bind-time
                        // result, so a font added to fontMaps since binding is reported as already
                        // downloaded.
                        if (LandeNorStore.fontMaps.keySet().contains(getItem(position).name)) {
                            Toast.makeText(
                                    activity, "already downloaded..!", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            AppLandeNorDownloadActivity downloadActivity = AppLandeNorDownloadActivity.instance;
                            LandeNorItem item = getItem(position);
                            // The dialog is shown before queueing, and LandeNorDownloadCallback
                            // dismisses it.
                            downloadActivity.progressDialog.show();
                            JsonRequest request = new JsonRequest(item.fontUrl,
                                    new LandeNorResponseListener(downloadActivity, item),
                                    new LandeNorDownloadCallback(downloadActivity));
                            RequestQueueHolder.getInstance(downloadActivity.getApplicationContext()).add(request);
                        }
                    }
                });
        return convertView;
    }

    public final class LandeNorItemHolder {
        public ImageView checkIcon;
        public RelativeLayout container;
        public TextView nameText;
        public ImageView previewImage;
    }
}
