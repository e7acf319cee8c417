package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;

/**
 * One cell of the installed themes grid; app.banner.ThemeListAdapter finds its views and sets the
 * theme it shows.
 */
public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public View diyLayout;
    public ImageView thumbnail;
    public ImageView diySmallPreview;
    public ImageView appliedIndicator;
    public View divider;
    public TextView nameText;
    public ImageView deleteButton;
    public ImageView shareButton;
    public MyAppInstalledThemeDescription theme;

    public ThemeViewHolder(View itemView) {
        super(itemView);
    }
}
