/*
 * Lists parallax wallpaper folders as a grid of cards and opens the chosen folder in
 * AppDisplayParallaxWallActivity. Each item is a folder name. onBindViewHolder turns that name
 * into the path of the folder's thumb.jpg under the GfxWallpaperDataPath preference and tags the
 * card with its position. onClick reads the tag back, saves the folder name to the wallPfolder
 * preference and starts the display activity, which receives the choice only through that
 * preference.
 */
package app.wallpaper.adapters;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import prefs.PrefsHelper;
import app.wallpaper.WallpaperUtils;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax.AppDisplayParallaxWallActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax.AppParallaxWallActivity;

import java.util.ArrayList;
import java.util.Random;

public final class ParallaxFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public SharedPreferences prefs;
    public AppParallaxWallActivity activity;
    public ArrayList<String> items;
    public static final int[] rndRes = {R.drawable.wallaper_rnd1, R.drawable.wallaper_rnd2, R.drawable.wallaper_rnd3, R.drawable.wallaper_rnd4};

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout card;
        public ImageView thumbnail;

        public FolderViewHolder(View v) {
            super(v);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Only one view type is used, so all rows share one holder layout.
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(this.activity).inflate(R.layout.wallpaper_preview_item_folder, parent, false);
        FolderViewHolder vh1 = new FolderViewHolder(v);
        vh1.card = (RelativeLayout) v.findViewById(R.id.wallpItemCard);
        // Each card is one third of the screen wide and twice that tall, for example 360 by 720 on
        // a 1080 pixel screen.
        vh1.card.setLayoutParams(new RelativeLayout.LayoutParams(WallpaperUtils.getScreenWidth() / 3, (WallpaperUtils.getScreenWidth() / 3) * 2));
        // The adapter itself handles clicks for every card and tells cards apart by their tag.
        vh1.card.setOnClickListener(this);
        vh1.thumbnail = (ImageView) v.findViewById(R.id.wallpItemThumb);
        RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.wallpItemCurrent);
        return vh1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int listPosition) {
        FolderViewHolder holder = (FolderViewHolder) genericHolder;
        int rnd = new Random().nextInt(3);
        // For a folder named forest, the thumbnail comes from the GfxWallpaperDataPath value
        // followed by /forest/thumb.jpg, and a random placeholder shows until it loads.
        Glide.with(this.activity).load(this.prefs.getString("GfxWallpaperDataPath", null) + "/" + this.items.get(listPosition) + "/thumb.jpg").apply(new RequestOptions().placeholder(rndRes[rnd])).into(holder.thumbnail);
        // The position tag lets onClick know which folder a recycled card is currently showing.
        holder.card.setTag(Integer.valueOf(listPosition));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v.getId() == R.id.wallpItemCard) {
            int selItem = Integer.parseInt("" + v.getTag());
            // apply updates the in-memory preferences at once, so the activity started next reads
            // the new folder even before the disk write finishes.
            PrefsHelper.getPrefs(this.activity).edit().putString("wallPfolder", this.items.get(selItem)).apply();
            this.activity.startActivity(new Intent(this.activity, AppDisplayParallaxWallActivity.class));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }
}
