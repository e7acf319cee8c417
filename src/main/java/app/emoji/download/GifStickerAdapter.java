/*
 * Binds a RecyclerView grid of GIF sticker packs. Each cell shows a Glide-loaded preview, a
 * downloaded marker when the pack's file is found in the GIF sticker folder, and a price tag in
 * coin mode. Both the thumbnail and the whole cell open the detail screen through listeners that
 * share lastClickTime to drop repeat taps.
 */
package app.emoji.download;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.util.AbstractUIUtils;

import ads.AdManager;

import app.prefs.CoinPrefs;
import app.sticker.GifItem;
import app.keyboard.theme.SharedPrefs;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppGifStickersOnlineActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public final class GifStickerAdapter extends RecyclerView.Adapter<GifStickerAdapter.GifStickerHolder> {

    public AppGifStickersOnlineActivity activity;
    public ArrayList<GifItem> packs;
    public AdManager adManager;
    public CoinPrefs premiumManager;
    /**
     * Written by the click listeners; a tap within 300 ms of the previous one is ignored.
     */
    public long lastClickTime;
    public int[] colors;

    @SuppressLint("WrongConstant")
    public void onBindViewHolder(GifStickerHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The overlays are reset first because a recycled holder keeps the state of its previous
        // row.
        holder.itemLayout.setVisibility(View.VISIBLE);
        holder.downloadedOverlay.setVisibility(View.GONE);

        // The folder comes straight from OnlineDataPaths, with no stored override as the emoji
        // grid has.
        String downloadpath = OnlineDataPaths.getGifStickerPath();
        if(new File(downloadpath+"/"+packs.get(position).fileName).exists())
            holder.downloadedOverlay.setVisibility(View.VISIBLE);

        Random rand = new Random();
        // Same color rule as the emoji grid: colors needs at least one entry.
        int rand_int1 = rand.nextInt(colors.length);

        com.bumptech.glide.Glide.with(activity)
                .load(packs.get(position).previewUrl)
                .placeholder(colors[rand_int1])
                .error(colors[rand_int1])
                .into(holder.thumbnail);

        // Same tag rule as the emoji grid: a free plan shows its tier in upper case, any other
        // pack shows the lock and "Premium".
        if (premiumManager.isCoinConcept()){
            holder.selectedOverlay.setVisibility(View.VISIBLE);
            if (CoinPrefs.isFreePlan(packs.get(position).tier)) {
                holder.lockIcon.setVisibility(View.GONE);
                holder.titleText.setText(packs.get(position).tier.toUpperCase()+" ");
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.titleText.setText("Premium ");
            }
        }else {
            holder.selectedOverlay.setVisibility(View.GONE);
        }

        // Runs after the coin check, so remove-ads hides the tag even in coin mode.
        if(premiumManager.isRemoveAds()) {
            holder.selectedOverlay.setVisibility(View.GONE);
        }

        // Both listeners capture only the position, not the holder.
        holder.thumbnail.setOnClickListener(new GifStickerClickListener(this,position));

        holder.itemLayout.setOnClickListener(new GifStickerInfoClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    @Override
    public GifStickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131624152, parent, false);
        GifStickerHolder holder=new GifStickerHolder(view);
        holder.thumbnail=view.findViewById(2131428104);
        holder.itemLayout=view.findViewById(2131428356);
        holder.titleText=view.findViewById(2131429247);
        holder.lockIcon=view.findViewById(2131427711);
        holder.selectedOverlay=view.findViewById(2131428347);
        holder.downloadedOverlay=view.findViewById(2131427429);
        // Cells are half the stored "screenWidth" wide (720 if unset), and their height is that
        // half minus 70 dp; with 720 px at density 2 this gives 360 by 220 px.
        int screenwidth=SharedPrefs.getInt2(activity,720,"screenWidth");
        holder.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenwidth/2,(screenwidth/2)-AbstractUIUtils.dpToPx(activity,70)));
        return holder;
    }

    /**
     * Its fields are set in onCreateViewHolder right after construction.
     */
    public final class GifStickerHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public RelativeLayout itemLayout;
        public TextView titleText;
        public ImageView lockIcon;
        public RelativeLayout selectedOverlay;
        public RelativeLayout downloadedOverlay;

        public GifStickerHolder(View view) {
            super(view);
        }
    }
}
