/*
 * Shows installed theme descriptions as fixed-size cards in a RecyclerView. onCreateViewHolder
 * inflates a card, caches its child views in a ThemeViewHolder and sizes the card from the stored
 * screen width. onBindViewHolder fills those views for one theme: a GIF preview through Glide, the
 * thumbnail through Picasso, a selected mark for the theme the ThemeManager reports as applied,
 * and click listeners. The themes list is read on every count and bind, so callers that change it
 * must notify the adapter.
 */
package app.keyboard.theme;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import androidx.appcompat.app.AppCompatActivity;
import prefs.PrefsHelper;
import app.media.ImageUriResolver;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

import java.io.File;
import java.util.List;

public final class ThemeAdapter extends RecyclerView.Adapter {

    public ThemeViewHolder pendingHolder = null;
    public final AppCompatActivity context;
    public List<MyAppInstalledThemeDescription> themes;
    public final SharedPreferences prefs;

    public ThemeAdapter(AppCompatActivity context, List<MyAppInstalledThemeDescription> themes) {
        this.context = context;
        this.themes = themes;
        this.prefs = PrefsHelper.getPrefs(context);
        this.prefs.edit();
    }

    /**
     * A null applied theme gives false, so no card is marked before any theme is applied. The
     * check runs only at bind time, so cards must be rebound after the applied theme changes.
     */
    public static boolean isCurrentTheme(MyAppInstalledThemeDescription theme) {
        MyAppInstalledThemeDescription current = ThemeManager.getInstance().getAppliedTheme2();
        return current != null && current.equals(theme);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        MyAppInstalledThemeDescription theme = themes.get(position);
        // The holder is recycled, so its theme is overwritten on each bind to match the card now
        // shown.
        holder.theme = theme;

        boolean isSelected = isCurrentTheme(theme);

        String thumbnailUriPath = ImageUriResolver.resolve(context, theme.getThumbnailUri());
        // Keeps everything up to and including the last slash. For example, "/t/blue/thumb.png"
        // gives "/t/blue/", so the GIF looked up is "/t/blue/DiySmallPreview.gif". A path with no
        // slash gives "", which leaves a relative file name.
        String folderPath = thumbnailUriPath.substring(0, thumbnailUriPath.lastIndexOf("/") + 1);
        File gifFile = new File(folderPath + "DiySmallPreview.gif");

        // A missing GIF makes the view INVISIBLE, not GONE, so the card layout keeps its space.
        if (gifFile.exists()) {
            holder.gifPreview.setVisibility(View.VISIBLE);
            // skipMemoryCache(true) makes Glide decode from disk on each bind, so a GIF replaced
            // on disk is not served from memory.
            Glide.with(context).load(gifFile.getAbsoluteFile()).placeholder(R.drawable.shimmer_effect).skipMemoryCache(true).into(holder.gifPreview);
        } else {
            holder.gifPreview.setVisibility(View.INVISIBLE);
            Glide.with(context).load(gifFile.getAbsoluteFile()).placeholder(R.drawable.shimmer_effect).skipMemoryCache(true).into(holder.gifPreview);
        }
        // Picasso loads the raw thumbnail URI, not the resolved path used for the GIF lookup.
        // noFade stops recycled cards from animating in.
        RequestCreator request = Picasso.get().load(theme.getThumbnailUri());
        request.placeholder(R.drawable.shimmer_effect);
        request.noFade();
        request.into(holder.thumbnail);

        // Both states are set explicitly so a recycled holder never keeps the previous theme's
        // mark.
        holder.selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.nameText.setText(theme.name);

        int color = this.context.getColor(R.color.colorPrimary);
        holder.colorView.setBackgroundColor(color);
        // New listeners are built on every bind so each one captures the theme shown now, not a
        // recycled one.
        holder.itemView.setOnClickListener(new ApplyThemeClickListener(this, holder, theme));
        holder.shareButton.setOnClickListener(new DeleteThemeClickListener(this, theme));
        holder.deleteButton.setOnClickListener(new ThemeTaskClickListener(this, theme));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.installed_theme_item, parent, false);
        ThemeViewHolder vh = new ThemeViewHolder(view);
        vh.theme = null;

        RelativeLayout card = view.findViewById(R.id.themeCard);
        LinearLayout header = view.findViewById(R.id.themeHeaderLayout);

        vh.thumbnail = view.findViewById(R.id.themeBgImageView);
        vh.gifPreview = view.findViewById(R.id.gifImage);
        vh.selectedIcon = view.findViewById(R.id.istalledThemeselected);
        vh.colorView = view.findViewById(R.id.headerColorView);
        vh.nameText = view.findViewById(R.id.appName1);
        vh.shareButton = view.findViewById(R.id.apply_ImageView);
        vh.deleteButton = view.findViewById(R.id.delete_ImageView);

        // Two cards per row; the card is 50dp shorter than it is wide
        int screenWidth = SharedPrefs.getInt2(this.context, 720, "screenWidth");
        int cardWidth = screenWidth / 2;
        // With the default 720 and a density of 2, cardWidth is 360 and 50dp is 100px, so
        // cardHeight is 260px.
        int cardHeight = cardWidth - AbstractUIUtils.dpToPx(this.context, 50);

        // This params type must match the card's parent in installed_theme_item, or layout fails
        // with a ClassCastException.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        card.setLayoutParams(params);

        return vh;
    }

    /**
     * Its view fields are set once in onCreateViewHolder. theme stays null until the first bind.
     */
    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView gifPreview;

        public MyAppInstalledThemeDescription theme;
        public ImageView thumbnail;
        public ImageView selectedIcon;
        public View colorView;
        public TextView nameText;
        public ImageView shareButton;
        public ImageView deleteButton;

        public ThemeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
