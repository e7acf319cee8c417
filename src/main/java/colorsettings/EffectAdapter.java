/*
 * Shows downloadable keyboard effects in a RecyclerView and hands taps on them to
 * EffectClickListener. Binding reads the saved position under "effect_pos_tmp" in prefs to mark
 * the selected row. The click listener writes that key and others through editor and then calls
 * notifyDataSetChanged, so the mark moves only after such a rebind. Position 0 is the "no effect"
 * entry: it loads a fixed image rather than an item's thumbUrl. cacheDir holds each effect's zip
 * and its extracted folder, both named after the item.
 */
package colorsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;

import diymodel.EffectItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public final class EffectAdapter extends RecyclerView.Adapter {
    public ArrayList<EffectItem> items;
    public Context context;
    /**
     * Read on every bind; editor must edit these same preferences, or clicks would not move the
     * selection mark.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public AppDiyActivity.OnActionCallback selectionCallback;
    public int[] colors;
    /**
     * Effects unpack into cacheDir/<name> and download as cacheDir/<name>.zip; whether that folder
     * exists decides if a tap downloads again.
     */
    public File cacheDir;

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        RecyclerView.ViewHolder genericHolder = holder;
        EffectHolder holder2 = (EffectHolder) genericHolder;

        // With nothing saved the default of 0 applies, so the "no effect" row is marked.
        if (pos == this.prefs.getInt("effect_pos_tmp", 0)) {
            holder2.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder2.selectedMark.setVisibility(View.GONE);
        }

        Random ran = new Random();
        int[] colorShade = this.colors;
        // nextInt(length) returns 0..length-1, so any color may be picked. colors needs
        // at least one entry, or nextInt(0) throws IllegalArgumentException.
        int randomIndex = ran.nextInt(colorShade.length);

        if (pos == 0) {
            Glide.with(this.context)
                    .load(2131231734)
                    .placeholder(colorShade[randomIndex])
                    .into(holder2.image);
            holder2.progressBar.setVisibility(View.GONE);
        } else {
            Glide.with(this.context)
                    .load(this.items.get(pos).thumbUrl)
                    .placeholder(colorShade[randomIndex])
                    .into(holder2.image);
            holder2.progressBar.setVisibility(View.GONE);
        }

        // A new listener is made on every bind so it captures this row's current position and
        // holder.
        holder2.image.setOnClickListener(new EffectClickListener(this, pos, holder2));
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {
        // The second argument is the view type and is not used, since every row inflates the same
        // layout; attachToRoot is false because RecyclerView attaches the row itself.
        EffectHolder holder = new EffectHolder(LayoutInflater.from(parent.getContext()).inflate(2131624146, parent, false));
        return holder;
    }

    public final class EffectHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final CircleProgressBar progressBar;
        public final ImageView selectedMark;

        public EffectHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.item_image);
            this.selectedMark = (ImageView) view.findViewById(R.id.item_check);
            this.progressBar = (CircleProgressBar) view.findViewById(R.id.item_progress);
        }
    }
}
