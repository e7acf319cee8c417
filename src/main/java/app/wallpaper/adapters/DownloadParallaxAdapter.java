/*
 * Shows downloadable parallax wallpapers as a grid of cards and starts a download when one is
 * tapped. onCreateViewHolder sizes each card and registers the adapter itself as the click
 * listener. onBindViewHolder loads the thumbnail and stores the row position as the card's tag,
 * and onClick reads that tag back to pick the item. The click fills in fields of the owning
 * AppDownloadParallaxWallActivity and then runs its DownloadTask, so prefs, activity and items
 * must be set before the list is shown.
 */
package app.wallpaper.adapters;

import app.wallpaper.FlaggedString;
import app.wallpaper.WallpaperUtils;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax.AppDownloadParallaxWallActivity;

import text.PathJoiner;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public final class DownloadParallaxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public SharedPreferences prefs;
    public AppDownloadParallaxWallActivity activity;
    public ArrayList<FlaggedString> items;
    /**
     * Placeholder drawables; each bind picks one at random to show while the thumbnail loads.
     */
    public static final int[] rndRes = {R.drawable.wallaper_rnd1, R.drawable.wallaper_rnd2, R.drawable.wallaper_rnd3, R.drawable.wallaper_rnd4};

    public static final class DownloadViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout card;
        public ImageView thumbnail;

        public DownloadViewHolder(View v) {
            super(v);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // There is only one view type, so every row uses the same holder layout.
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(this.activity).inflate(R.layout.wallpaper_preview_item_folder, parent, false);
        DownloadViewHolder vh1 = new DownloadViewHolder(v);
        vh1.card = (RelativeLayout) v.findViewById(R.id.wallpItemCard);
        // Each card is a third of the screen wide and twice that tall; on a 1080 pixel screen,
        // integer division gives 360 by 720.
        vh1.card.setLayoutParams(new RelativeLayout.LayoutParams(WallpaperUtils.getScreenWidth() / 3, (WallpaperUtils.getScreenWidth() / 3) * 2));
        vh1.card.setOnClickListener(this);
        vh1.thumbnail = (ImageView) v.findViewById(R.id.wallpItemThumb);
        RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.wallpItemCurrent);
        // This adapter makes the wallpItemCurrent overlay visible on every card.
        relativeLayout.setVisibility(View.VISIBLE);
        return vh1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int listPosition) {
        DownloadViewHolder holder = (DownloadViewHolder) genericHolder;
        int rnd = new Random().nextInt(rndRes.length);
        // The thumbnail name is the item text with a trailing "zip" replaced by "jpg", so "x.zip"
        // becomes "x.jpg".
        String mypath = WallpaperUtils.buildImageUrl(this.prefs, this.items.get(listPosition).text.replaceAll("zip$", "jpg"));
        Glide.with(this.activity).load(mypath).apply(new RequestOptions().placeholder(rndRes[rnd])).into(holder.thumbnail);
        // The position is stored on the card at bind time, so a recycled card always reports the
        // row it currently shows.
        holder.card.setTag(Integer.valueOf(listPosition));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v.getId() == R.id.wallpItemCard) {
            // The tag is the Integer set in onBindViewHolder; joining it to an empty string and
            // parsing the result turns it back into an int.
            int selItem = Integer.parseInt("" + v.getTag());
            String imageName = this.items.get(selItem).text;
            int screenWidth = WallpaperUtils.screenWidth;
            // The download source is the mydata2 preference, followed by PREMIUM/ and the item
            // name.
            String dataPath = this.prefs.getString("mydata2", "") + "PREMIUM/" + imageName;
            AppDownloadParallaxWallActivity activity = this.activity;
            String fileName = this.items.get(selItem).text;
            // Storage paths are initialized before GfxWallpaperDataPath is read, and the target
            // folder is created if it is missing, so the download has somewhere to be written.
            AppCommonMethods.initStoragePaths(activity.getApplicationContext(), activity.prefs);
            activity.extractDir = activity.prefs.getString("GfxWallpaperDataPath", null) + "/";
            File dir = new File(activity.extractDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // zipPath is the local file the download goes to: the extract folder joined with the
            // item name.
            activity.zipPath = PathJoiner.join(new StringBuilder(), activity.extractDir, fileName);
            // The task is created as an inner instance of the activity with the remote path.
            // downloading is flagged only after execute returns.
            activity.new DownloadTask(dataPath).execute(new String[0]);
            activity.downloading = true;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }
}
