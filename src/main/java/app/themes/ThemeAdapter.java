/*
 * Shows theme items as half-screen-width cards, each with a preview image, a coin-plan or premium
 * marker, a shortened title and a like count. onCreateViewHolder inflates a card and sizes it from
 * a stored screen width. onBindViewHolder fills the card and attaches three throttled click
 * listeners. All three listeners call back into openThemeDetail and share lastClickTime, so a tap
 * on any one control also blocks the other two. openThemeDetail builds the detail-screen Intent
 * and passes its launch to the ad manager as a callback.
 */
package app.themes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tenor.android.core.util.AbstractUIUtils;

import ads.AdCallback;
import ads.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import app.keyboard.theme.SharedPrefs;
import app.prefs.CoinPrefs;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppThemeDetailActivity;

import java.util.ArrayList;
import java.util.Random;

public final class ThemeAdapter extends RecyclerView.Adapter {

    /**
     * Holds one card's views. onCreateViewHolder fills every field, not the constructor, and that
     * includes this class's own itemView field, which hides the base-class field of the same name.
     */
    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewButton, thumbnailImage, premiumBadge;
        public TextView titleView, likesView, premiumLabel;
        public RelativeLayout downloadLayout, shareLayout, premiumOverlay;
        public View itemView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
        }
    }

    public Context context;
    public AppCompatActivity activity;
    public ArrayList<ThemeItem> themeItems;
    /**
     * Must not be empty, because each bind picks an index with random.nextInt(length), which
     * throws for a length of zero.
     */
    public int[] placeholderIcons;
    public View itemView;
    public Random random;
    public AdManager adManager;
    public CoinPrefs premiumManager;
    /**
     * Elapsed-realtime milliseconds of the last accepted tap. The three throttled listeners read
     * and write it to drop taps that come within 700 ms.
     */
    public long lastClickTime;

    /**
     * Copies the item into extras for the detail screen. Both url and pkg_name carry packageName,
     * and from_flg is always Search.
     */
    public final void openThemeDetail(ThemeItem item) {
        final AppCompatActivity host = activity;
        final Intent intent = new Intent(host, AppThemeDetailActivity.class);
        intent.putExtra("theme_id", item.id);
        intent.putExtra("preview", item.preview);
        intent.putExtra("name", item.folderName);
        intent.putExtra("display_name", item.displayName);
        intent.putExtra("url", item.packageName);
        intent.putExtra("pkg_name", item.packageName);
        intent.putExtra("img_preview", item.imgPreview);
        intent.putExtra("theme_direct_download_link", item.directDownloadLink);
        intent.putExtra("theme_direct_available", item.isAvailable);
        intent.putExtra("is_download", item.isDownload);
        intent.putExtra("likes", item.likes);
        intent.putExtra("from_flg", "Search");
        intent.putExtra("is_show", item.isShow);
        // The activity is started only inside this callback, so the screen does not open until the
        // ad manager calls onAdComplete.
        final AdCallback afterClose = new AdCallback() {
            @Override
            public void onAdComplete() {
                activity.startActivity(intent);
            }
        };
        adManager.maybeShowFull(host, "ExtraThemeClickFull", afterClose);
    }


    @Override
    public int getItemCount() {
        return themeItems.size();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
        final ThemeItem item = themeItems.get(position);
        // A fresh Random on every bind picks a random placeholder, so a recycled card can show a
        // different placeholder each time it is bound.
        random = new Random();
        // Glide keeps the decoded resource in its disk cache but skips the memory cache, so each
        // bind reloads the image from disk or from the network.
        Glide.with(context)
                .load(item.preview)
                .placeholder(placeholderIcons[random.nextInt(placeholderIcons.length)])
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .into(themeHolder.thumbnailImage);

        boolean isCoinMonetizationMode = premiumManager.isCoinConcept();
        if (isCoinMonetizationMode) {
            themeHolder.premiumOverlay.setVisibility(View.VISIBLE);

            // In coin mode, a free plan shows its plan name in upper case with a trailing space
            // and no badge; any other plan shows the badge and the Premium label.
            String plan = item.isShow;
            boolean isFree = CoinPrefs.isFreePlan(plan);
            if (isFree) {
                themeHolder.premiumBadge.setVisibility(View.GONE);
                themeHolder.premiumLabel.setText(plan.toUpperCase() + " ");
            } else {
                themeHolder.premiumBadge.setVisibility(View.VISIBLE);
                themeHolder.premiumLabel.setText("Premium ");
            }
        } else {
            themeHolder.premiumOverlay.setVisibility(View.GONE);
        }

        // This check comes after the coin branch, so with remove-ads on the overlay ends up hidden
        // even in coin mode.
        if (premiumManager.isRemoveAds()) {
            themeHolder.premiumOverlay.setVisibility(View.GONE);
        }

        String fullName = item.displayName;

        // Apply char limit for display
        if (fullName.length() > 20) {
            // A 25-character name shows as its first 19 characters plus three dots, 22 characters
            // in all; a name of exactly 20 characters is shown whole.
            themeHolder.titleView.setText(fullName.substring(0, 19) + "...");
        } else {
            themeHolder.titleView.setText(fullName);
        }
        String strLikeCount = item.likes;
        // likes must be a decimal integer string; otherwise parseInt throws NumberFormatException
        // and the bind fails.
        int likeCount = Integer.parseInt(strLikeCount);
        String likePrefix = "";
        // For example, 15 shows as 15+, while 0 or a negative count is shown as it is, with no
        // plus.
        if (likeCount > 0) {
            likePrefix = "+";
            themeHolder.likesView.setText(strLikeCount + likePrefix);
        } else {
            themeHolder.likesView.setText("" + strLikeCount + likePrefix);
        }

        // Every bind sets new listeners bound to this item, which replace the listeners a recycled
        // holder had for its previous item.
        themeHolder.previewButton.setOnClickListener(new ThrottledThemeClickListener(this, item));
        themeHolder.downloadLayout.setOnClickListener(new ThrottledThemeDownloadClickListener(this, item));
        themeHolder.shareLayout.setOnClickListener(new ThrottledThemePreviewClickListener(this, item));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. The itemView field
        // keeps only the most recently inflated card.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_theme_item, parent, false);
        final ThemeViewHolder holder = new ThemeViewHolder(itemView);
        holder.itemView = itemView;
        holder.downloadLayout = itemView.findViewById(R.id.download_layout);
        holder.titleView = itemView.findViewById(R.id.texthindiname);
        holder.likesView = itemView.findViewById(R.id.textlikecount);
        holder.previewButton = itemView.findViewById(R.id.notebookButton);
        holder.thumbnailImage = itemView.findViewById(R.id.notebookImage);
        holder.shareLayout = itemView.findViewById(R.id.share_layout);
        holder.premiumLabel = itemView.findViewById(R.id.premiumLabel);
        holder.premiumBadge = itemView.findViewById(R.id.premiumBadge);
        holder.premiumOverlay = itemView.findViewById(R.id.premiumOverlay);
        // The width comes from the screenWidth preference, with 720 passed in the same call. The
        // card is half that width, and its height is the column width less 30 dp.
        final int deviceWidth = SharedPrefs.getInt2(context, 720, "screenWidth");
        final int columnWidth = deviceWidth / 2;
        // Example: a width of 720 gives a 360 px column. At 2x density, 30 dp is 60 px, so the
        // card is 360 by 300. A width of 721 also gives 360, because of integer division.
        final int cardHeight = columnWidth - AbstractUIUtils.dpToPx(activity, 30);
        RelativeLayout.LayoutParams dynamicLayoutParams = new RelativeLayout.LayoutParams(columnWidth,
                cardHeight);
        holder.downloadLayout.setLayoutParams(dynamicLayoutParams);

        return holder;
    }

}
