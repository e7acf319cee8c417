/*
 * Shows sparkle effects as thumbnail rows, marks the one matching "sparkle_path_tmp", and wires
 * each row to a SoundClickListener that downloads, stores and applies the choice. Its public
 * fields are set from outside and read back by that listener: context, prefs, editor, items,
 * placeholderColors and downloadDir must be set before binding.
 */
package colorsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import model.SoundItem;

public final class SparkleAdapter extends RecyclerView.Adapter<SparkleAdapter.SparkleViewHolder> {
    public Context context;
    public SharedPreferences prefs;
    public ArrayList<SoundItem> items;
    public int[] placeholderColors;
    public SharedPreferences.Editor editor;
    public File downloadDir;

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(SparkleViewHolder holder, final int position) {

        // Compares last path segments with their extension, so an item URL ending in "/star.png"
        // matches a stored path ending in "/star.png". If either lookup throws (a null value, or
        // no '/' so substring(-1) fails), that side stays "", as happens for an empty stored path.
        String imgThumb = "", imgTemp = "";
        try {
            imgThumb = this.items.get(position).fileUrl.substring(this.items.get(position).fileUrl.lastIndexOf('/'));
        } catch (Exception e) {
        }
        try {
            imgTemp = this.prefs.getString("sparkle_path_tmp", "").substring(this.prefs.getString("sparkle_path_tmp", "").lastIndexOf('/'));
        } catch (Exception e) {
        }

        if (imgThumb.equals(imgTemp)){
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else
            holder.selectedMark.setVisibility(View.GONE);

        Random rand = new Random();
        // Needs at least one color, since nextInt(0) throws IllegalArgumentException.
        int randomNum = rand.nextInt(placeholderColors.length);
        // Row 0 shows a bundled image and hides its progress bar; other rows load their thumbnail
        // URL.
        if (position == 0){
            Glide.with
                    (this.context)
                    .load(2131231734)
                    .placeholder(this.placeholderColors[randomNum])
                    .into(holder.thumb);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            Glide.with
                    (this.context)
                    .load(this.items.get(position).thumbUrl)
                    .placeholder(this.placeholderColors[randomNum])
                    .into(holder.thumb);
        }

        // Each bind attaches a new listener bound to this row's position and holder.
        holder.thumb.setOnClickListener(new SoundClickListener(this, position, holder));
    }

    public SparkleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SparkleViewHolder soundViewHolder = new SparkleViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624166, parent, false));
        return soundViewHolder;
    }

    public final class SparkleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final ImageView selectedMark;
        public final CircleProgressBar progressBar;

        public SparkleViewHolder(View root) {
            super(root);
            this.thumb = root.findViewById(2131428214);
            this.selectedMark = root.findViewById(2131428069);
            this.progressBar = root.findViewById(2131428723);
        }
    }
}
