/*
 * Holds the swatch and check mark ImageViews, looked up once by id, for ThemeAdapter to tint and
 * show or hide.
 */
package ui.keyboardsettings;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconImage;
    public final ImageView checkImage;

    public ThemeViewHolder(View itemView) {
        super(itemView);
        iconImage = itemView.findViewById(2131428067);
        checkImage = itemView.findViewById(2131428076);
    }
}
