package app.theme2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import drawable.BubbleRenderer;
import drawable.NinePatchBuilder;

import jack.martin.mykeyboard.myphotokeyboard.R;

import java.util.List;

import keystyles.BubbleDimens;

import ui.keyboardsettings.ThemeSettings;

/**
 * RecyclerView adapter that draws each ThemeItem as a key-bubble thumbnail and checks the selected
 * row. To render, onBindViewHolder puts the item and a fixed palette into the shared previewState,
 * points the static BubbleRenderer.config at it, and afterwards puts back the values that were
 * there before. items, previewState and context must be set before any bind. ThemeClickListener
 * changes selectedPosition and reports it to owner.
 */
public final class ThemeAdapter extends RecyclerView.Adapter {
    /**
     * Fixed palette used for every thumbnail, so thumbnails differ only by their ThemeItem.
     */
    public static final BubbleDimens DEFAULT_PALETTE = new BubbleDimens(-9079435, -6381922, -10395295, -328966, -14606047, -328966);
    public List<ThemeItem> items;
    /**
     * Adapter index of the checked row; ThemeClickListener updates it and refreshes the affected
     * rows.
     */
    public int selectedPosition;
    public ThemeSettings previewState;
    public Context context;
    public PatternSelectionListener owner;

    @Override
    public int getItemCount() {
        // A null list shows an empty list rather than failing.
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
        ThemeItem item = this.items.get(position);
        ThemeSettings rendererState = this.previewState;
        // Saves the current values so the shared settings object can be borrowed just for this
        // render.
        ThemeItem oldSettings = rendererState.shadowSettings;
        BubbleDimens oldPalette = rendererState.keyboardSettings;
        rendererState.shadowSettings = item;
        rendererState.keyboardSettings = DEFAULT_PALETTE;
        // BubbleRenderer reads its state from this static field, so it must be assigned before
        // rendering; the colours read below therefore come from DEFAULT_PALETTE.
        BubbleRenderer.config = rendererState;
        BubbleRenderer.paint.setAntiAlias(true);
        BubbleRenderer.setAlphaPercent(0);
        ImageView thumbnailView = themeViewHolder.thumbnail;
        Context context = this.context;
        Resources resources = context.getResources();
        int bubbleColor = BubbleRenderer.config.keyboardSettings.bubbleColor;
        int keyColor = BubbleRenderer.config.keyboardSettings.keyColor;
        Bitmap bitmap = BubbleRenderer.renderRoundedBitmap(context, bubbleColor, keyColor, context.getResources().getDimension(R.dimen.btn_border_normal), context.getResources().getDimension(R.dimen.btn_border_pressed));
        // Marking both stretch directions lets the drawable scale to the thumbnail view instead of
        // drawing the bitmap at a fixed size.
        NinePatchBuilder builder = new NinePatchBuilder(resources, bitmap);
        builder.addHorizontalStretch();
        builder.addVerticalStretch();
        thumbnailView.setImageDrawable(builder.build());
        // Puts back the saved values so previewState does not keep showing the last bound row.
        rendererState.shadowSettings = oldSettings;
        rendererState.keyboardSettings = oldPalette;
        ImageView checkmark = themeViewHolder.checkmark;
        // Rows 0 to 5 tint the checkmark with -1, and every later row uses -16777216; for example,
        // row 3 gets -1 and row 6 gets -16777216.
        if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4
                || position == 5) {
            checkmark.setColorFilter(-1);
        } else {
            checkmark.setColorFilter(-16777216);
        }
        // INVISIBLE rather than GONE keeps the checkmark's space, so rows keep the same layout
        // whether selected or not.
        if (this.selectedPosition == position) {
            checkmark.setVisibility(View.VISIBLE);
        } else {
            checkmark.setVisibility(View.INVISIBLE);
        }
        // A new listener per bind captures the holder, so the position is looked up when clicked
        // rather than fixed at bind time.
        themeViewHolder.itemView.setOnClickListener(new ThemeClickListener(this, themeViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only for layout parameters.
        return new ThemeViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_item, parent, false));
    }
}
