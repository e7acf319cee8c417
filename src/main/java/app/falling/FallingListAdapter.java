/*
 * Binds a grid of falling items. Each row shows a thumbnail loaded with Glide behind a randomly
 * chosen placeholder, plus a check mark on the item whose file name matches the stored
 * "falling_path". Taps go to FallingItemClickListener, which writes that preference through editor
 * and calls notifyDataSetChanged, so the next bind pass moves the check mark. Position 0 shows a
 * fixed drawable and hides its progress bar.
 */
package app.falling;

import model.SoundItem;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dinuscxj.progressbar.CircleProgressBar;

import ads.AdManager;

import jack.martin.mykeyboard.myphotokeyboard.main.fallingapp.AppFallingListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

//Falling item adapter
public final class FallingListAdapter extends RecyclerView.Adapter {
    /**
     * Each item's fileUrl supplies the file name that is compared and downloaded, and its thumbUrl
     * supplies the thumbnail.
     */
    public ArrayList<SoundItem> items;
    /**
     * editor and prefs must refer to the same preferences file, because clicks write
     * "falling_path" through editor and binding reads it through prefs.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    /**
     * Directory the click listener creates before it checks for a cached file.
     */
    public File downloadDir;
    /**
     * Context used for Glide and for the permission dialog.
     */
    public AppFallingListActivity activity;
    /**
     * Needs at least one entry; nextInt(length) throws on zero. With 5 entries the index is
     * 0 to 4.
     */
    public int[] placeholders;
    /**
     * Its maybeShowFull is called after each download succeeds or fails.
     */
    public AdManager eventLogger;

  //Check if we should show the check icon in current falling item
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FallingViewHolder viewHolder = (FallingViewHolder) holder;
        SharedPreferences prefs = this.prefs;
        ArrayList items = this.items;
        String path = "";
        String selectedPath = "";
        try {
            // Only the suffix from the last '/' is compared, so a URL and a local path with the
            // same file name match: ".../x/rain.gif" and "/data/rain.gif" both give "/rain.gif". A
            // failure leaves path empty.
            path = ((SoundItem) items.get(position)).fileUrl.substring(((SoundItem) items.get(position)).fileUrl.lastIndexOf('/'));
        } catch (Exception e) {
        }
        try {
            // An empty stored value makes lastIndexOf return -1 and substring throw, so
            // selectedPath stays empty.
            selectedPath = prefs.getString("falling_path", "").substring(prefs.getString("falling_path", "").lastIndexOf('/'));
        } catch (Exception e2) {}
        // When neither suffix could be read, both are empty and the check mark is shown.
        if (path.equals(selectedPath)) {
            viewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkMark.setVisibility(View.GONE);
        }
        Random rand = new Random();
        int[] placeholders = this.placeholders;
        // A new placeholder is picked on each bind, so it can change whenever the row is rebound.
        int index = rand.nextInt(placeholders.length);
        AppFallingListActivity activity = this.activity;
        if (position == 0) {

            // Row 0 loads a fixed local drawable rather than a URL, and its progress bar stays
            // hidden because tapping it never downloads.
            RequestBuilder requestBuilder = Glide.with(activity).load(2131231734).placeholder(placeholders[index]);
            requestBuilder.into(viewHolder.thumbnail);
            viewHolder.progressBar.setVisibility(View.GONE);
        } else {
            RequestBuilder requestBuilder2 = Glide.with(activity).load(((SoundItem) items.get(position)).thumbUrl).placeholder(placeholders[index]);
            requestBuilder2.into(viewHolder.thumbnail);
        }
        // A new listener is created on every bind, so it captures the current position and holder.
        viewHolder.thumbnail.setOnClickListener(new FallingItemClickListener(this, position, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FallingViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624166, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //Falling item holder
    public final class FallingViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView checkMark;
        public final CircleProgressBar progressBar;

        public FallingViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(2131428214);
            checkMark = itemView.findViewById(2131428069);
            progressBar = itemView.findViewById(2131428723);
        }
    }
}
