/*
 * Binds a list of AnimatedEntry items to grid rows, loading each preview from a URL built from the
 * "BASE_URL" preference plus the entry's path, and ticking the row whose name equals the stored
 * "gif_name_tmp". A click on a preview goes to a GifClickListener, which uses this adapter's
 * public fields (host, prefs, editor, bridge, navigator, gifItems) to record the choice and
 * download the files. It also writes gifDir and bgPath back into this adapter. All of these fields
 * are set from outside and must be assigned before the first bind or click.
 */
package colorsettings;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import ads.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import jack.martin.mykeyboard.myphotokeyboard.lib.ImageUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity.DiyPage.DiyPageListener;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import model.AnimatedEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public final class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifViewHolder> {
    public String bgPath;
    public DiyPageListener bridge;
    public AnimatedEntry currentItem;
    public SharedPreferences.Editor editor;
    public File gifDir;
    public ArrayList<AnimatedEntry> gifItems;
    public AppCompatActivity host;
    /**
     * Applied to every row's container at creation, so all rows share one size; it must be set
     * before the first row is created.
     */
    public RelativeLayout.LayoutParams itemLayoutParams;
    public AdManager navigator;
    public int[] placeholderIds;
    public SharedPreferences prefs;

    public final class GifViewHolder extends RecyclerView.ViewHolder {
        public ImageView preview;
        public ImageView selected;

        public GifViewHolder(View rootView) {
            super(rootView);
        }
    }

    @Override
    public int getItemCount() {
        return this.gifItems.size();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(GifViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
        // Overwritten on each bind, so it holds the most recently bound entry, which is not
        // necessarily the selected or clicked one.
        this.currentItem = this.gifItems.get(position);
        // mkdir creates only the last path element, so the main directory's parent must already
        // exist for this to succeed.
        if (!new File(OnlineDataPaths.getMainPath()).exists()) {
            new File(OnlineDataPaths.getMainPath()).mkdir();
        }
        // Ranges from 0 to length - 1, so placeholderIds needs at least one entry.
        int random = new Random().nextInt(this.placeholderIds.length);
        // The same random placeholder is used both while loading and on error. With an empty
        // "BASE_URL" the entry path alone is loaded.
        RequestManager imgLoader = Glide.with(this.host);
        ((RequestBuilder) ((RequestBuilder) imgLoader.load(this.prefs.getString("BASE_URL", "") + this.currentItem.gifPath).placeholder(this.placeholderIds[random])).error(this.placeholderIds[random])).into(holder.preview);
        ImageUtils.prepare(holder.preview);
        ((RequestBuilder) ((RequestBuilder) imgLoader.load(this.prefs.getString("BASE_URL", "") + this.currentItem.smallPreviewPath).placeholder(this.placeholderIds[random])).error(this.placeholderIds[random])).into(holder.preview);
        // equals() compares the item name with the whole stored
        // name.
        if (this.prefs.getString("gif_name_tmp", "").equals(this.gifItems.get(position).name)) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }
        // The listener gets the adapter and position instead of the item, so it reads the item
        // from gifItems when clicked; if the list changes before the click, a different entry may
        // be used.
        holder.preview.setOnClickListener(new GifClickListener(this, position));
    }

    @Override
    public GifViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // iconView is looked up but never stored in the holder; only preview and selected are kept
        // for binding.
        GifViewHolder viewHolder = new GifViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624145, parent, false));
        viewHolder.preview = (ImageView) viewHolder.itemView.findViewById(2131428007);
        ImageView iconView = (ImageView) viewHolder.itemView.findViewById(2131428073);
        viewHolder.selected = (ImageView) viewHolder.itemView.findViewById(2131428072);
        ((RelativeLayout) viewHolder.itemView.findViewById(2131428383)).setLayoutParams(this.itemLayoutParams);
        return viewHolder;
    }
}
