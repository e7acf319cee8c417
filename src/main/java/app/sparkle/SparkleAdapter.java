/*
 * RecyclerView adapter for the sparkle grid. Each row shows a thumbnail over a random placeholder
 * color, and a check mark when its file name matches the one saved under sparkle_path. Row 0 is
 * the no-sparkle choice and uses a fixed drawable. Taps go to SparkleClickListener, which uses
 * this adapter's editor, cacheDir, activity and list, so those public fields must be set before
 * binding.
 */
package app.sparkle;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.sparkleapp.AppSparkleListActivity;

import model.SoundItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public final class SparkleAdapter extends RecyclerView.Adapter {
    public SharedPreferences.Editor editor;
    public File cacheDir;
    public AppSparkleListActivity activity;
    public SharedPreferences prefs;
    public ArrayList<SoundItem> sparkles;
    public int[] colors;

    @Override
    public int getItemCount() {
        return sparkles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SharedPreferences prefs = this.prefs;
        ArrayList<SoundItem> sparkles = this.sparkles;
        String selectedName = "";
        String itemName = selectedName;
        try {
            // Names are compared from the last '/' on, with the slash included: a path ending in
            // /star.png gives "/star.png". If parsing throws, the name stays empty.
            itemName = sparkles.get(position).fileUrl.substring(sparkles.get(position).fileUrl.lastIndexOf('/'));
        } catch (Exception e) {
        }
        try {
            // An empty stored path makes substring(-1) throw, which leaves selectedName empty, so
            // the check shows only on rows whose own name also stayed empty.
            selectedName = prefs.getString("sparkle_path", selectedName).substring(prefs.getString("sparkle_path", selectedName).lastIndexOf('/'));
        } catch (Exception e) {
        }
        if (itemName.equals(selectedName)) {
            viewHolder.check.setVisibility(View.VISIBLE);
        } else {
            viewHolder.check.setVisibility(View.GONE);
        }
        Random random = new Random();
        int[] colors = this.colors;
        // A new color is picked on every bind, so a row's placeholder can change each time it is
        // rebound.
        int nextInt = random.nextInt(colors.length);
        AppSparkleListActivity activity = this.activity;
        if (position == 0) {
            Glide.with(activity).load(R.drawable.no_load).placeholder(colors[nextInt]).into(viewHolder.image);
            // Row 0 never downloads, so its progress ring is always hidden.
            viewHolder.progress.setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(sparkles.get(position).thumbUrl).placeholder(colors[nextInt]).into(viewHolder.image);
        }
        viewHolder.image.setOnClickListener(new SparkleClickListener(this, position, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_sparkle_item, viewGroup, false));
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView check;
        public final CircleProgressBar progress;

        public ViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.sparkleImage);
            this.check = view.findViewById(R.id.check);
            this.progress = view.findViewById(R.id.progressbar);
        }
    }
}
