/*
 * Feeds a grid of theme cards from the static themes list, sizing each card from a stored screen
 * width and filling it with a preview image, title, likes count and lock badge. onCreateViewHolder
 * inflates the card and caches its views in the holder; onBindViewHolder fills them for one theme
 * and attaches click listeners that receive this adapter and the theme. openThemeDetail packs a
 * theme's fields into an intent for the theme detail screen and launches it through the ad
 * helper's full-screen ad callback. The activity, helpers and placeholder array are public fields
 * that must be set before any item is bound.
 */
package app.themes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import ads.AdCallback;
import ads.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import app.keyboard.theme.SharedPrefs;
import app.prefs.CoinPrefs;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppThemeDetailActivity;

import java.util.ArrayList;
import java.util.Random;

public final class ThemeAdapter2 extends RecyclerView.Adapter {

    /**
     * Placeholder drawables for previews; onBindViewHolder only picks indices below the last one,
     * and an empty array makes binding fail into its catch.
     */
    public int[] placeholders;

    /**
     * Static, so every adapter instance shows and counts the same list; getItemCount treats null
     * as an empty list.
     */
    public static ArrayList<ThemeItem> themes;

    public AppCompatActivity activity;

    /**
     * Supplies the coin-concept and remove-ads flags that decide the lock overlay in
     * onBindViewHolder.
     */
    public CoinPrefs purchaseHelper;

    /**
     * Shows the full-screen ad in openThemeDetail, whose completion callback launches the detail
     * screen.
     */
    public AdManager adHelper;

    public long clickTime;

    /**
     * Holds the views of one card; they are assigned in onCreateViewHolder, not in the
     * constructor.
     */
    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RelativeLayout container;

        public TextView titleText;

        public TextView likesText;

        public ImageView previewButton;

        public ImageView previewImage;

        public TextView badgeText;

        public ImageView premiumIcon;

        public RelativeLayout lockOverlay;

        public RelativeLayout actionButton;

        public RelativeLayout loadingView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Copies the theme's fields into intent extras for the detail screen, then defers
     * startActivity to the ad helper: the screen opens only when the helper calls onAdComplete.
     */
    public final void openThemeDetail(ThemeItem clickedThemeItem) {
        AppCompatActivity activity = this.activity;
        Intent intent = new Intent(activity, AppThemeDetailActivity.class);
        intent.putExtra("theme_id", clickedThemeItem.id);
        intent.putExtra("preview", clickedThemeItem.preview);
        intent.putExtra("name", clickedThemeItem.folderName);
        intent.putExtra("display_name", clickedThemeItem.displayName);
        // The package name is sent under both the url and pkg_name keys.
        intent.putExtra("url", clickedThemeItem.packageName);
        intent.putExtra("pkg_name", clickedThemeItem.packageName);
        intent.putExtra("img_preview", clickedThemeItem.imgPreview);
        intent.putExtra("theme_direct_download_link", clickedThemeItem.directDownloadLink);
        intent.putExtra("theme_direct_available", clickedThemeItem.isAvailable);
        intent.putExtra("is_download", clickedThemeItem.isDownload);
        intent.putExtra("likes", clickedThemeItem.likes);

        // The from_flg extra comes from the preview extension: a .gif preview marks the theme as
        // Animated, anything else as Trending.
        if (clickedThemeItem.preview.endsWith(".gif")) {
            intent.putExtra("from_flg", "Animated");
        } else {
            intent.putExtra("from_flg", "Trending");
        }
        intent.putExtra("is_show", clickedThemeItem.isShow);

        ads.AdCallback callback = new ads.AdCallback() {
            @Override
            public final void onAdComplete() {
                ThemeAdapter2.this.activity.startActivity(intent);
            }
        };
        adHelper.maybeShowFull(activity, "ExtraThemeClickFull", callback);
    }

    @Override
    public final int getItemCount() {
        ArrayList<ThemeItem> arrayList = themes;
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        boolean isGif = false;
        CoinPrefs purchaseHelper = this.purchaseHelper;
        int[] placeholderDrawables = this.placeholders;
        // Any exception while binding is swallowed, such as an invalid position. The holder then
        // keeps whatever it showed before.
        try {
            ThemeItem themeItem = themes.get(position);
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.loadingView.setVisibility(View.GONE);
            // Picks from every placeholder except the last: with four drawables the index is 0 to
            // 2. A one-element array always uses its only drawable.
            int nextInt = new Random().nextInt(Math.max(1, placeholderDrawables.length - 1));
            String preview = themeItem.preview;
            String mediaShow = themeItem.isShow;
            String likes = themeItem.likes;
            String display_name = themeItem.displayName;
            String previewUrl = themeItem.preview;
            isGif = preview.endsWith(".gif");
            // GIFs load through Ion as bitmaps, other previews through Picasso; both show the
            // randomly chosen placeholder while loading, and Picasso also shows it on error.
            if (isGif) {
                Builders.Any.B ionRequest = Ion.with(this.activity).load(previewUrl);
                Builders.Any.BF<? extends Builders.Any.BF<?>> imageRequest = ionRequest.withBitmap();
                imageRequest.placeholder(placeholderDrawables[nextInt]).intoImageView(viewHolder.previewImage);
            } else {
                RequestCreator request = Picasso.get().load(previewUrl);
                request.placeholder(placeholderDrawables[nextInt]);
                request.error(placeholderDrawables[nextInt]);
                request.into(viewHolder.previewImage);
            }
            boolean coinConcept = purchaseHelper.isCoinConcept();
            RelativeLayout relativeLayout = viewHolder.lockOverlay;
            // With the coin concept on, the overlay shows either the theme's plan name in upper
            // case, when CoinPrefs treats it as a free plan, or Premium with the premium icon.
            if (!coinConcept) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                relativeLayout.setVisibility(View.VISIBLE);
                boolean showFreeBadge = CoinPrefs.isFreePlan(mediaShow);
                TextView textView = viewHolder.badgeText;
                ImageView premiumIcon = viewHolder.premiumIcon;
                if (showFreeBadge) {
                    premiumIcon.setVisibility(View.GONE);
                    textView.setText(mediaShow.toUpperCase() + " ");
                } else {
                    premiumIcon.setVisibility(View.VISIBLE);
                    textView.setText("Premium ");
                }
            }
            // Remove-ads status wins: it hides the overlay even when the coin concept just showed
            // it.
            if (purchaseHelper.isRemoveAds()) {
                relativeLayout.setVisibility(View.GONE);
            }


            int maxLength = display_name.length();
            TextView titleText = viewHolder.titleText;
            // Names longer than 20 characters are cut to 19 plus an ellipsis: a 25-character name
            // shows as 22 characters, while a 20-character one stays whole.
            if (maxLength > 20) {
                titleText.setText(display_name.substring(0, 19) + "...");
            } else {
                titleText.setText(display_name);
            }
            int likesCount;
            // A likes value that is not an integer counts as 0, so it is shown as-is without the
            // plus sign; for example 120 shows as 120+, while 0 or abc shows unchanged.
            try {
                likesCount = Integer.parseInt(likes);
            } catch (NumberFormatException e) {
                likesCount = 0;
            }
            TextView likesText = viewHolder.likesText;
            if (likesCount > 0) {
                likesText.setText(likes + "+");
            } else {
                likesText.setText("" + likes);
            }
            ThemeItem clickedItem = themeItem;
            // Each binding attaches fresh listeners for the current theme, replacing those left
            // from the holder's previous item, so a recycled card's clicks refer to the theme just
            // bound.
            viewHolder.previewButton.setOnClickListener(new ThrottledSearchPreviewClickListener(this, clickedItem));
            viewHolder.container.setOnClickListener(new ThrottledSearchClickListener(this, clickedItem));
            viewHolder.actionButton.setOnClickListener(new ThrottledSearchDownloadClickListener(this, clickedItem));
        } catch (Exception e2) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the card without attaching it to the parent, as RecyclerView attaches item
        // views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131624162, parent, false);
        ThemeViewHolder holder = new ThemeViewHolder(itemView);
        holder.rootView = itemView;
        RelativeLayout themeContainer = itemView.findViewById(2131428858);
        holder.container = themeContainer;
        holder.titleText = itemView.findViewById(2131429257);
        holder.likesText = itemView.findViewById(2131429259);
        holder.previewButton = itemView.findViewById(2131428196);
        holder.previewImage = itemView.findViewById(2131428276);
        holder.actionButton = itemView.findViewById(2131428798);
        holder.badgeText = itemView.findViewById(2131429247);
        holder.premiumIcon = itemView.findViewById(2131427711);
        holder.lockOverlay = itemView.findViewById(2131428347);
        holder.loadingView = itemView.findViewById(2131427429);
        AppCompatActivity activity = this.activity;
        int screenWidth = SharedPrefs.getInt2(activity, 720, "screenWidth");
        // Cards are half the stored screen width wide and 30 dp less tall, with integer division:
        // a stored width of 720 or 721 gives a card 360 px wide and 360 px minus 30 dp high.
        int width = screenWidth / 2;
        themeContainer.setLayoutParams(new RelativeLayout.LayoutParams(width, width - AbstractUIUtils.dpToPx(activity, 30)));
        return holder;
    }
}
