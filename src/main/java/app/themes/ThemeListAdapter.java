/*
 * RecyclerView adapter that renders theme cards from the static themes list. onCreateViewHolder
 * inflates a card and sizes it from the stored screen width. onBindViewHolder fills in the
 * preview, premium badge, title and likes, then attaches listeners. Card and download button
 * clicks pass a shared 400 ms debounce before calling openThemeDetail, which builds an intent and
 * leaves starting it to an ad callback. The list, placeholder ids, activity and both helpers are
 * public fields that must be set before binding.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import ads.AdCallback;
import ads.AdManager;
import app.keyboard.theme.SharedPrefs;
import app.prefs.CoinPrefs;
import androidx.appcompat.app.AppCompatActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppThemeDetailActivity;

import java.util.ArrayList;
import java.util.Random;

public final class ThemeListAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every adapter instance reads the same list; a null list counts as empty in
     * getItemCount.
     */
    public static ArrayList<ThemeItem> themes;

    /**
     * Drawable ids used both while a preview loads and when it fails; each bind picks one at
     * random.
     */
    public int[] placeholderIds;

    public AppCompatActivity context;

    /**
     * Debounce timestamp, starting at 0, that both theme click listeners read and update.
     */
    public long lastClickTime;

    public AdManager adHelper;

    public CoinPrefs purchaseHelper;

    /**
     * The intent is built now but started only inside onAdComplete, so no screen opens unless that
     * callback runs. Both url and pkg_name carry packageName.
     */
    public final void openThemeDetail(ThemeItem item) {
        AppCompatActivity activity = context;
        Intent intent = new Intent(activity, AppThemeDetailActivity.class);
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
        intent.putExtra("from_flg", "New");
        intent.putExtra("is_show", item.isShow);
        AdCallback adCallback = new AdCallback() {
            @Override
            public final void onAdComplete() {
                context.startActivity(intent);
            }
        };
        adHelper.maybeShowFull(activity, "ExtraThemeClickFull", adCallback);
    }

    @Override
    public final int getItemCount() {
        ArrayList<ThemeItem> list = themes;
        if (list != null)
            return list.size();
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        CoinPrefs coinPrefs = this.purchaseHelper;
        int[] colorList = this.placeholderIds;
        ThemeItem item;
        int nextInt;
        Picasso picasso;
        String previewUrl;
        Exception error;
        try {
            // An exception here, such as a position past the end of the list, stops binding for
            // this card.
            item = themes.get(position);
            viewHolder.cardLayout.setVisibility(View.VISIBLE);
            viewHolder.hintLayout.setVisibility(View.GONE);
            // Needs at least one id, since nextInt(0) throws and binding stops. With four ids,
            // nextInt(4) yields 0 to 3.
            nextInt = new Random().nextInt(colorList.length);
            picasso = Picasso.get();
            previewUrl = item.preview;
        } catch (Exception ex) {
            error = ex;
            return;
        }
        String category = item.isShow;
        String likes = item.likes;
        String title = item.displayName;
        boolean coinConcept;
        try {
            RequestCreator request = picasso.load(previewUrl);
            // One randomly chosen id serves as both placeholder and error image, so a card keeps
            // the same drawable until its preview loads or fails.
            request.placeholder(colorList[nextInt]);
            request.error(colorList[nextInt]);
            request.into(viewHolder.previewImage);
            coinConcept = coinPrefs.isCoinConcept();
        } catch (Exception ex) {
            error = ex;
            return;
        }
        RelativeLayout premiumLayout = viewHolder.premiumLayout;
        premiumBlock:
        {
            boolean freePlan;
            try {
                // When the coin concept is off, the badge is hidden and leaving the labeled block
                // skips the plan check.
                if (!coinConcept) {
                    premiumLayout.setVisibility(View.GONE);
                    break premiumBlock;
                }
                premiumLayout.setVisibility(View.VISIBLE);
                freePlan = CoinPrefs.isFreePlan(category);
            } catch (Exception ex) {
                error = ex;
                return;
            }
            TextView categoryText = viewHolder.categoryText;
            ImageView premiumIcon = viewHolder.premiumIcon;
            try {
                // When isFreePlan accepts the category, its name is shown upper-cased with a
                // trailing space, so "free" becomes "FREE "; otherwise Premium is shown with the
                // icon.
                if (freePlan) {
                    premiumIcon.setVisibility(View.GONE);
                    categoryText.setText(category.toUpperCase() + " ");
                } else {
                    premiumIcon.setVisibility(View.VISIBLE);
                    categoryText.setText("Premium ");
                }
            } catch (Exception ex) {
                error = ex;
                return;
            }
        }
        int length;
        try {
            // Runs after the coin branch, so removing ads hides the badge even when that branch
            // showed it.
            if (coinPrefs.isRemoveAds()) {
                premiumLayout.setVisibility(View.GONE);
            }
            length = title.length();
        } catch (Exception ex) {
            error = ex;
            return;
        }
        TextView titleText = viewHolder.titleText;
        int parseInt;
        try {
            // Titles longer than 20 characters are cut to their first 19 plus "...": a
            // 25-character title shows 19 characters and the ellipsis, while a 20-character title
            // shows in full.
            if (length > 20) {
                titleText.setText(title.substring(0, 19) + "...");
            } else {
                titleText.setText(title);
            }
            // likes should parse as an int. A non-numeric value counts as zero, and the listener
            // wiring below still runs.
            parseInt = Integer.parseInt(likes);
        } catch (Exception ex) {
            error = ex;
            parseInt = 0;
        }
        TextView likesText = viewHolder.likesText;
        try {
            // A positive count gets a plus sign, so "12" shows as "12+"; zero, negative or
            // unparsable values show the raw string.
            if (parseInt > 0) {
                likesText.setText(likes + "+");
            } else {
                likesText.setText("" + likes);
            }
            // Each bind installs new listeners holding this item, so a recycled holder does not
            // keep its previous theme.
            viewHolder.shareImage.setOnClickListener(new DebouncedClickListener2(this, item));
            viewHolder.cardLayout.setOnClickListener(new ThemeDownloadClickListener(this, item));
            viewHolder.downloadButton.setOnClickListener(new ThemePreviewClickListener(this, item));
        } catch (Exception ex) {
            error = ex;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflated without attaching, because RecyclerView adds item views itself.
        ThemeViewHolder holder = new ThemeViewHolder(view = LayoutInflater.from(parent.getContext()).inflate(2131624162, parent, false));
        holder.rootView = view;
        RelativeLayout layout = holder.cardLayout = view.findViewById(2131428858);
        holder.titleText = view.findViewById(2131429257);
        holder.likesText = view.findViewById(2131429259);
        holder.shareImage = view.findViewById(2131428196);
        holder.previewImage = view.findViewById(2131428276);
        holder.downloadButton = view.findViewById(2131428798);
        holder.categoryText = view.findViewById(2131429247);
        holder.premiumIcon = view.findViewById(2131427711);
        holder.premiumLayout = view.findViewById(2131428347);
        holder.hintLayout = view.findViewById(2131427429);
        AppCompatActivity activity = context;
        int screenWidth = SharedPrefs.getInt2(activity, 720, "screenWidth");
        int half;
        // The card is half the stored width wide and 30 dp less than that tall: a stored width of
        // 720 gives 360 px wide and 360 px minus 30 dp tall.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(half = screenWidth / 2, half - AbstractUIUtils.dpToPx(activity, 30)));
        return holder;
    }

    /**
     * Every view field is filled in onCreateViewHolder, not in this constructor.
     */
    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RelativeLayout cardLayout, downloadButton, premiumLayout, hintLayout;
        public TextView titleText, likesText, categoryText;
        public ImageView shareImage, previewImage, premiumIcon;

        public ThemeViewHolder(View v) {
            super(v);
        }
    }

}
