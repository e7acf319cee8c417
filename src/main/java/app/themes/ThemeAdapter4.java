/*
 * Shows themes from the static themes list as grid cards, each with a preview, a title, a like
 * count and, when the coin concept is on, a free-or-premium badge. GIF previews load through Ion
 * and others through Picasso, both over a random colour from placeholderColors. The three
 * clickable parts of a card share the lastClickTime debounce and all call openThemeDetail. That
 * method starts AppThemeDetailActivity at once and then asks AdManager for a full-screen ad.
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

import ads.AdManager;
import app.keyboard.theme.SharedPrefs;
import app.prefs.CoinPrefs;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppCategoryThemeActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppThemeDetailActivity;

import java.util.ArrayList;
import java.util.Random;

public class ThemeAdapter4 extends RecyclerView.Adapter {
    /**
     * Shared by all three listeners of every card, so one accepted tap blocks taps on any card for
     * 400 ms.
     */
    public long lastClickTime;
    public CoinPrefs settings;
    public AppCategoryThemeActivity activity;
    /**
     * Static and assigned from outside; a null list yields zero items instead of an exception.
     */
    public static ArrayList<ThemeItem> themes;
    public int [] placeholderColors;
    public AdManager adManager;

    @Override
    public int getItemCount() {
        return themes != null ? themes.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThemeViewHolder holder;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recomended_theme_item, parent, false);
        holder = new ThemeViewHolder(itemView);
        holder . itemView = itemView;
        holder . themeTitle = itemView.findViewById(R.id.TitleText);
        holder . themelikes = itemView.findViewById(R.id.theme_likes);
        holder . GifImageView = itemView.findViewById(R.id.iv_preview_img);
        holder . iv_preview_img = itemView.findViewById(R.id.iv_preview_img1);
        holder . applytheme = itemView.findViewById(R.id.rl_apply_theme);
        holder . rlboxBg = itemView.findViewById(R.id.rl_box_bg);
        holder . theme_tag_txt = itemView.findViewById(R.id.theme_tag_txt);
        holder . iv_coin = itemView.findViewById(R.id.iv_coin);
        holder . ll_premium = itemView.findViewById(R.id.ll_premium);

        // Cards are sized from the stored screen width, 720 px if none is stored. The box is half
        // the width wide and 30 dp less than that tall, so 720 gives 360 px by 360 px minus 30 dp.
        int width = SharedPrefs.getInt2 ( activity,720,"screenWidth");
        holder . rlboxBg.setLayoutParams(new RelativeLayout.LayoutParams(width/2, width/2 - AbstractUIUtils.dpToPx ( activity,30)));

        return holder;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        final CoinPrefs premiumPrefs = settings;
        final int [] colors = placeholderColors;

        // Any exception below, such as a null field or a non-numeric like count, is swallowed and
        // leaves the card with whatever was bound up to that point.
        try {
            final ThemeItem item = themes.get(position);
            // colors must not be empty, because nextInt throws for a bound of zero; the
            // surrounding try catches that exception.
            final int random = new Random().nextInt(colors.length);
            String imageUrl = item.preview;
            String tag = item.isShow;
            final String likes = item.likes;
            final String title = item.displayName;
            // The preview's extension picks the loader. A URL ending in ".gif" goes to Ion as a
            // bitmap; any other goes to Picasso, which also shows the placeholder colour on error.
            final boolean isGif = imageUrl.endsWith(".gif");
            if (isGif) {
                Builders.Any.B u = Ion.with(activity).load(imageUrl);
                Builders.Any.BF<? extends Builders.Any.BF<?>> l = u . withBitmap();
                l . placeholder (colors[random] ). intoImageView (holder.iv_preview_img);
            } else {
                RequestCreator creator = Picasso.get(). load (imageUrl);
                creator.placeholder(colors[random]);
                creator.error(colors[random]);
                creator.into(holder.iv_preview_img);
            }
            if (!premiumPrefs.isCoinConcept()) {
                holder.ll_premium.setVisibility(View.GONE);
            } else {
                holder.ll_premium.setVisibility(View.VISIBLE);
                // Free-plan tags show their own text upper-cased without the coin icon; any other
                // tag shows "Premium " with the coin.
                boolean isFree = CoinPrefs.isFreePlan(tag);

                if (isFree) {
                    holder.iv_coin.setVisibility(View.GONE);
                    holder.theme_tag_txt.setText(tag.toUpperCase() + " ");
                } else {
                    holder.iv_coin.setVisibility(View.VISIBLE);
                    holder.theme_tag_txt.setText("Premium ");
                }
            }

            // Checked after the coin branch, so removing ads hides the badge whatever the plan.
            if (premiumPrefs.isRemoveAds()) {
                holder.ll_premium.setVisibility(View.GONE);
            }

            // Titles over 20 characters keep their first 19 plus "...", so a 25-character title
            // becomes 22 characters; a title of exactly 20 is shown whole.
            if (title.length() > 20) {
                String themeTitle = title.substring(0, 19) + "...";
                holder.themeTitle.setText(themeTitle);
            } else {
                holder.themeTitle.setText(title);
            }

            // Listeners are attached before the like count is parsed, so a bad count still leaves
            // the card clickable.
            holder.GifImageView.setOnClickListener(new ThemeClickListener(ThemeAdapter4.this, item));
            holder.rlboxBg.setOnClickListener(new ThemePreviewClickListener2(ThemeAdapter4.this, item));
            holder.applytheme.setOnClickListener(new ThemeDownloadClickListener3(ThemeAdapter4.this, item));
            // A positive count gets a trailing "+", so "15" shows as "15+", while zero or a
            // negative shows as given; a non-numeric value throws here and the label keeps its
            // previous text.
            int likeCount = Integer.parseInt(likes);
            if (likeCount > 0) {
                holder.themelikes.setText(likes + "+");
            } else {
                holder.themelikes.setText("" + likes);
            }

        } catch (Exception ignored) {
        }
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView themeTitle;
        public TextView themelikes;
        ImageView GifImageView,iv_preview_img,iv_coin;
        RelativeLayout applytheme,rlboxBg,ll_premium;
        TextView theme_tag_txt;

        public ThemeViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Passes the item's fields as string-keyed extras. "from_flg" is "Animated" for a GIF preview
     * and "Category" otherwise.
     */
    public void openThemeDetail(ThemeItem item) {
        Intent intent = new Intent ( activity , AppThemeDetailActivity.class );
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
        boolean isGif = item.preview.endsWith(".gif");
        if (isGif) {
            intent.putExtra("from_flg", "Animated");
        }else {
            intent.putExtra("from_flg", "Category");
        }
        intent.putExtra("is_show", item.isShow);
        // The activity starts before the ad request, and the callback does nothing, so navigation
        // never waits on the ad.
        activity.startActivity ( intent );
        ThemeAdClosedListener closedListener = null;
        closedListener = new ThemeAdClosedListener();

        adManager.maybeShowFull(activity, "ExtraThemeClickFull", closedListener);
    }
}
