/*
 * Binds theme entries from the static themes list into grid cells. Each bind loads the preview
 * with Ion over a random placeholder, sets a plan or premium label from CoinPrefs, trims the
 * title, formats the like count and attaches three click listeners. openThemeDetail packs a
 * theme's fields into an intent and starts the detail activity only from the ad manager's
 * completion callback. lastClickTime is shared with DebouncedClickListener to drop rapid repeat
 * opens. The activity, placeholderIcons, premiumChecker and adManager fields are read while
 * creating, binding and opening, so they must be set first.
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
import com.koushikdutta.ion.builder.LoadBuilder;
import com.tenor.android.core.util.AbstractUIUtils;

import ads.AdCallback;
import ads.AdManager;
import app.prefs.CoinPrefs;
import androidx.appcompat.app.AppCompatActivity;
import app.keyboard.theme.SharedPrefs;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppThemeDetailActivity;

import java.util.ArrayList;
import java.util.Random;

public final class ThemeAdapter3 extends RecyclerView.Adapter {

    /**
     * Static, so every adapter instance reads the same list. A null list gives an item count of
     * zero.
     */
    public static ArrayList<ThemeItem> themes;
    public AppCompatActivity activity;
    public int[] placeholderIcons;
    public CoinPrefs premiumChecker;
    /**
     * Elapsed-realtime milliseconds of the last open accepted by DebouncedClickListener, which
     * reads and updates it.
     */
    public long lastClickTime;

    public AdManager adManager;

    /**
     * The intent is built before the ad runs, so its extras hold the theme's values at click time.
     * The keys url and pkg_name both carry the package name.
     */
    public final void openThemeDetail(ThemeItem theme) {
        final AppCompatActivity hostActivity = activity;
        final Intent intent = new Intent(hostActivity, AppThemeDetailActivity.class);
        intent.putExtra("theme_id", theme.id);
        intent.putExtra("preview", theme.preview);
        intent.putExtra("name", theme.folderName);
        intent.putExtra("display_name", theme.displayName);
        intent.putExtra("url", theme.packageName);
        intent.putExtra("pkg_name", theme.packageName);
        intent.putExtra("img_preview", theme.imgPreview);
        intent.putExtra("theme_direct_download_link", theme.directDownloadLink);
        intent.putExtra("theme_direct_available", theme.isAvailable);
        intent.putExtra("is_download", theme.isDownload);
        intent.putExtra("likes", theme.likes);
        intent.putExtra("from_flg", "Animated");
        intent.putExtra("is_show", theme.isShow);

        // When it fires, the callback reads the activity field, not the hostActivity captured
        // above.
        AdCallback callback = new AdCallback() {
            @Override
            public final void onAdComplete() {
                activity.startActivity(intent);
            }

        };
        // Nothing is started here; the detail screen opens only if the ad manager calls
        // onAdComplete.
        adManager.maybeShowFull(hostActivity,
                "ExtraThemeClickFull",
                callback);
    }

    /**
     * The constructor sets nothing; onCreateViewHolder fills every view field right after creating
     * the holder.
     */
    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout progressLayout;
        public RelativeLayout openLayout;
        public ImageView previewImage;
        public TextView titleText;
        public TextView likesText;
        public TextView categoryText;
        public RelativeLayout itemLayout;
        public ImageView thumbnailView;
        public RelativeLayout premiumOverlay;
        public ImageView premiumBadge;
        public View rootView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList<ThemeItem> list = themes;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @SuppressLint({"WrongConstant", "SuspiciousIndentation"})
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String displayName;
        String previewUrl;
        LoadBuilder<Builders.Any.B> builder;
        boolean isCoinConcept;
        boolean isFreePlan;
        TextView category;
        ImageView premiumBadge;
        final ThemeViewHolder itemHolder = (ThemeViewHolder) holder;
        String category2;
        final ThemeItem item;
        String likesStr;
        RelativeLayout premiumOverlay;
        int[] iArr = placeholderIcons;
        CoinPrefs coinPrefs = premiumChecker;

        // Any exception aborts binding silently.
        // Fields not yet set keep the values of the recycled view, including its old click
        // listeners.
        try {
            // A null list or an out-of-range position throws here, and the catch below swallows
            // it.
            item = themes.get(position);
            itemHolder.itemLayout.setVisibility(View.VISIBLE);
            itemHolder.progressLayout.setVisibility(View.GONE);

            // One placeholder is picked at random for each bind; with four icons, nextInt(4) gives
            // 0 to 3. An empty array makes nextInt throw, which ends the bind.
            int randomIndex = new Random().nextInt(iArr.length);
            builder = Ion.with(activity);
            previewUrl = item.preview;

            // isShow doubles as the plan label: it is passed to CoinPrefs.isFreePlan and shown
            // upper-cased.
            category2 = item.isShow;
            likesStr = item.likes;
            displayName = item.displayName;
            Builders.Any.BF<? extends Builders.Any.BF<?>> request = builder.load(previewUrl).withBitmap();
            request.placeholder(iArr[randomIndex]).intoImageView(itemHolder.previewImage);


            isCoinConcept = coinPrefs.isCoinConcept();
            premiumOverlay = itemHolder.premiumOverlay;
            // In coin mode the overlay is shown. A free-plan item hides the badge and shows its
            // label upper-cased with a trailing space (abc becomes ABC); any other item shows the
            // badge and Premium.
            if (isCoinConcept) {
                premiumOverlay.setVisibility(View.VISIBLE);
                isFreePlan = CoinPrefs.isFreePlan(category2);
                category = itemHolder.categoryText;
                premiumBadge = itemHolder.premiumBadge;
                if (isFreePlan) {
                    premiumBadge.setVisibility(View.GONE);
                    category.setText(category2.toUpperCase() + " ");
                } else {
                    premiumBadge.setVisibility(View.VISIBLE);
                    category.setText("Premium ");
                }
            } else {
                premiumOverlay.setVisibility(View.GONE);
            }

            // This check runs after the coin branch, so remove-ads hides the overlay even in coin
            // mode.
            if (coinPrefs.isRemoveAds()) {
                itemHolder.premiumOverlay.setVisibility(View.GONE);
            }

            TextView categoryText = itemHolder.titleText;
            int length = displayName.length();
            // Names longer than 20 characters keep their first 19 and gain an ellipsis, so a
            // 25-character name becomes 22 characters. A name of exactly 20 is shown whole.
            if (length > 20) {
                categoryText.setText(displayName.substring(0, 19) + "...");
            } else {
                categoryText.setText(displayName);
            }

            int likesInt;
            // A null or non-numeric likes string counts as 0 here, but it is still displayed as
            // received.
            try {
                likesInt = Integer.parseInt(likesStr);
            } catch (NumberFormatException e) {
                likesInt = 0;
            }
            TextView likesTextView = itemHolder.likesText;
            // Only a positive count gets a plus sign: 12 shows as 12+, and 0 shows as 0.
            if (likesInt > 0) {
                likesTextView.setText(likesStr + "+");
            } else {
                likesTextView.setText("" + likesStr);
            }

            // All three listeners are replaced on each successful bind, so a recycled cell points
            // at the current item. Only openLayout is debounced.
            itemHolder.thumbnailView.setOnClickListener(new ThemeAdapterClickListener(this, item));
            itemHolder.itemLayout.setOnClickListener(new ThemeAdapterImageClickListener(this, item));
            itemHolder.openLayout.setOnClickListener(new DebouncedClickListener(this, item));
            return;
        } catch (Exception ignored) {
            return;
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_theme_3, parent, false);
        final ThemeAdapter3.ThemeViewHolder holder = new ThemeAdapter3.ThemeViewHolder(itemView);
        holder.rootView = itemView;
        holder.titleText = itemView.findViewById(R.id.titleViewNew);
        holder.likesText = itemView.findViewById(R.id.tvLikes);
        holder.thumbnailView = itemView.findViewById(R.id.thumbnailView);
        holder.previewImage = itemView.findViewById(R.id.imgPreview);
        holder.openLayout = itemView.findViewById(R.id.openLayout);
        holder.itemLayout = itemView.findViewById(R.id.itemLayout);
        holder.categoryText = itemView.findViewById(R.id.categoryText);
        holder.premiumBadge = itemView.findViewById(R.id.premiumBadge);
        holder.premiumOverlay = itemView.findViewById(R.id.premiumOverlay);
        holder.progressLayout = itemView.findViewById(R.id.progressLayout);

        AppCompatActivity context = activity;
        // Cell size comes from a stored screen width, 720 by default. The width is half of it and
        // the height is half minus 30dp, so 720 gives 360 wide and 300 high where 30dp is 60px.
        int screenWidth = SharedPrefs.getInt(context, 720, "screenWidth");
        holder.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, (screenWidth / 2) - AbstractUIUtils.dpToPx(context, 30)));
        return holder;
    }

}
