/*
 * Shows themes from a static list as a grid of half-screen-wide cards and routes taps to a detail
 * screen. onCreateViewHolder inflates a card and sizes it from the stored screen width.
 * onBindViewHolder fills the preview, premium badge, title and likes, then attaches three
 * listeners. Each listener checks and updates lastClickTime, then calls openThemeDetail, which
 * packs the theme into an Intent and starts the detail activity only from the ad helper's
 * callback. The list, colours, ad helper, activity and coin prefs must be set before binding, or
 * the bind throws and the card is left partly filled.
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

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppThemeDetailActivity;

import java.util.ArrayList;
import java.util.Random;

import ads.AdCallback;
import ads.AdManager;
import app.keyboard.theme.SharedPrefs;
import app.prefs.CoinPrefs;
import androidx.appcompat.app.AppCompatActivity;

public final class ThemeGridAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every adapter instance reads the same list, and a null list makes getItemCount
     * return 0.
     */
    public static ArrayList<ThemeItem> themes;
    public AdManager adHelper;
    public AppCompatActivity context;
    /**
     * Placeholder colours for previews: one is picked at random per bind, so the array must not be
     * empty.
     */
    public int[] colors;
    /**
     * Time in elapsedRealtime milliseconds of the last accepted tap, read and written by the card
     * listeners to space opens at least 400 ms apart.
     */
    public long lastClickTime;
    public CoinPrefs premiumChecker;

    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView actionButton;
        public RelativeLayout cardLayout;
        public RelativeLayout downloadButton;
        public TextView likesText;
        public ImageView premiumIcon;
        public RelativeLayout premiumContainer;
        public RelativeLayout progressLayout;
        public ImageView previewImage;
        public TextView tagText;
        public TextView titleText;
        /**
         * Declared here, this field hides the inherited itemView and is filled in
         * onCreateViewHolder.
         */
        public View itemView;

        public ThemeViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Copies the theme's fields into extras for the detail activity. packageName is sent twice,
     * under url and pkg_name, and from_flg is always Trending.
     */
    public final void openThemeDetail(ThemeItem themeItem) {
        AppCompatActivity hostActivity = this.context;
        Intent intent = new Intent(hostActivity, AppThemeDetailActivity.class);
        String themeId = themeItem.id;
        intent.putExtra("theme_id", themeId);
        String preview = themeItem.preview;
        intent.putExtra("preview", preview);
        String name = themeItem.folderName;
        intent.putExtra("name", name);
        String displayName = themeItem.displayName;
        intent.putExtra("display_name", displayName);
        String url = themeItem.packageName;
        intent.putExtra("url", url);
        intent.putExtra("pkg_name", url);
        String imgPreview = themeItem.imgPreview;
        intent.putExtra("img_preview", imgPreview);
        String directDownloadLink = themeItem.directDownloadLink;
        intent.putExtra("theme_direct_download_link", directDownloadLink);
        String directAvailable = themeItem.isAvailable;
        intent.putExtra("theme_direct_available", directAvailable);
        String isDownload = themeItem.isDownload;
        intent.putExtra("is_download", isDownload);
        String likes = themeItem.likes;
        intent.putExtra("likes", likes);
        intent.putExtra("from_flg", "Trending");

        String isShow = themeItem.isShow;
        intent.putExtra("is_show", isShow);
        AdCallback callback = new AdCallback() {
            @Override
            public final void onAdComplete() {
                context.startActivity(intent);
            }
        };
        // The activity starts only from onAdComplete, so the detail opens after the ad helper
        // finishes with the ExtraThemeClickFull key.
        adHelper.maybeShowFull(hostActivity, "ExtraThemeClickFull", callback);
    }

    @Override
    public final int getItemCount() {
        ArrayList<ThemeItem> list = themes;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        CoinPrefs coinPrefs = this.premiumChecker;
        int[] colorArray = this.colors;
        // Any exception here, such as a null field, is swallowed and leaves the card partly bound.
        try {
            // A position past the list size throws here, and the catch below leaves the recycled
            // card as it was.
            ThemeItem item = themes.get(i);
            // Each bind shows the card and hides the loader layout, undoing whatever state the
            // recycled holder carried.
            holder.cardLayout.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.GONE);
            // The index ranges from 0 to length - 1. With 5 colours the index is 0 to 4. The
            // array needs at least 1 entry, or nextInt throws and the bind stops here.
            int colorIndex = new Random().nextInt(colorArray.length);
            Picasso picasso = Picasso.get();
            String themeImagePath = item.preview;
            String tag = item.isShow;
            String likes = item.likes;
            String displayName = item.displayName;

            // a random colour from the array serves as placeholder and error image
            RequestCreator picassoObj = picasso.load(themeImagePath);
            picassoObj.placeholder(colorArray[colorIndex]);
            picassoObj.error(colorArray[colorIndex]);
            picassoObj.into(holder.previewImage);

            // With coins on, a tag accepted by isFreePlan is shown uppercased plus a trailing
            // space with the icon hidden, and any other tag shows the icon and the text Premium.
            if (coinPrefs.isCoinConcept()) {
                holder.premiumContainer.setVisibility(View.VISIBLE);
                if (CoinPrefs.isFreePlan(tag)) {
                    holder.premiumIcon.setVisibility(View.GONE);
                    holder.tagText.setText(tag.toUpperCase() + " ");
                } else {
                    holder.premiumIcon.setVisibility(View.VISIBLE);
                    holder.tagText.setText("Premium ");
                }
            } else {
                holder.premiumContainer.setVisibility(View.GONE);
            }

            // This check runs after the coin branch, so with ads removed the badge is hidden even
            // when coins would show it.
            if (coinPrefs.isRemoveAds()) {
                holder.premiumContainer.setVisibility(View.GONE);
            }
            int length = displayName.length();
            TextView titleText = holder.titleText;
            // Titles over 20 characters keep the first 19 plus an ellipsis, so a 25-character name
            // becomes 22 characters. A name of exactly 20 is shown whole.
            if (length > 20) {
                titleText.setText(displayName.substring(0, 19) + "...");
            } else {
                titleText.setText(displayName);
            }
            // likes should parse as an int. A positive count gains a "+" ("12" becomes "12+"), and
            // zero or a negative count is shown unchanged. A non-numeric value counts as zero, and
            // the click listeners below are still attached.
            int likesCount;
            try {
                likesCount = Integer.parseInt(likes);
            } catch (NumberFormatException e) {
                likesCount = 0;
            }
            if (likesCount > 0) {
                holder.likesText.setText(likes + "+");
            } else {
                holder.likesText.setText("" + likes);
            }

            // All three targets open the same detail screen and share lastClickTime, so one tap
            // blocks the others for 400 ms.
            holder.actionButton.setOnClickListener(new ThemeItemClickListener(this, item));
            holder.cardLayout.setOnClickListener(new ThemeImageClickListener(this, item));
            holder.downloadButton.setOnClickListener(new ThemeDownloadClickListener2(this, item));

        } catch (Exception unused) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, as RecyclerView attaches the view itself.
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appthemes_item1, viewGroup, false);
        ThemeViewHolder themeViewHolder = new ThemeViewHolder(rootView);
        themeViewHolder.itemView = rootView;

        themeViewHolder.cardLayout = (RelativeLayout) rootView.findViewById(R.id.parent);
        themeViewHolder.titleText = (TextView) rootView.findViewById(R.id.title);
        themeViewHolder.likesText = (TextView) rootView.findViewById(R.id.tet);
        themeViewHolder.actionButton = (ImageView) rootView.findViewById(R.id.img_download);
        themeViewHolder.previewImage = (ImageView) rootView.findViewById(R.id.image);
        themeViewHolder.downloadButton = (RelativeLayout) rootView.findViewById(R.id.download_btn);
        themeViewHolder.tagText = (TextView) rootView.findViewById(R.id.name);
        themeViewHolder.premiumIcon = (ImageView) rootView.findViewById(R.id.pro);
        themeViewHolder.premiumContainer = (RelativeLayout) rootView.findViewById(R.id.mainPremium);
        themeViewHolder.progressLayout = (RelativeLayout) rootView.findViewById(R.id.loader_lay);
        AppCompatActivity hostActivity = this.context;
        // Card width is half the stored screenWidth value (720 gives 360). Height subtracts dpToPx
        // of 30, so with 60 px the card is 360 by 300.
        int halfWidth = SharedPrefs.getInt2(hostActivity, 720, "screenWidth") / 2;
        themeViewHolder.cardLayout.setLayoutParams(new RelativeLayout.LayoutParams(halfWidth, halfWidth - AbstractUIUtils.dpToPx(hostActivity, 30)));
        return themeViewHolder;
    }
}
