/*
 * View holder for a theme row, caching its thumbnail and checkmark views.
 */
package app.theme2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import jack.martin.mykeyboard.myphotokeyboard.R;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView checkmark;
    public final ImageView thumbnail;

    public ThemeViewHolder(View itemView) {
        super(itemView);
        // Both lookups are done once here, so binding does not search the view tree again.
        this.thumbnail = itemView.findViewById(R.id.thumbnail);
        this.checkmark = itemView.findViewById(R.id.checkmark);
    }
}
