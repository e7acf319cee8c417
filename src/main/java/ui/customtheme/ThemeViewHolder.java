/*
 * Holds the views of one custom theme slot cell as public fields; the constructor only passes the
 * item view up, so every field stays null until the adapter assigns it.
 */
package ui.customtheme;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One custom theme slot cell; CustomThemeAdapter finds its views.
 */
public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageView deletedIcon;
    public TextView deletedLabel;
    public ImageView selectedIcon;
    public LinearLayout actions;
    public ImageView shareButton;
    public ImageView deleteButton;

    public ThemeViewHolder(View itemView) {
        super(itemView);
    }
}
