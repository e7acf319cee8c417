/*
 * Recycler adapter for the theme rows listed by ThemeListLayout's selected list. Each bind does
 * three things: it looks for a DiySmallPreview.gif beside the theme's thumbnail and loads it with
 * Glide, loads the thumbnail itself with Picasso, and shows the check icon only on the row whose
 * theme equals ThemeManager's applied theme. A tap goes to ThemeApplyClickListener, which uses
 * selectedHolder to move the check mark. Each new adapter replaces the static instance so other
 * lists can refresh it.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.media.ImageUriResolver;
import prefs.PrefsHelper;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

import java.io.File;
import java.util.List;

public final class InstalledThemeAdapter extends RecyclerView.Adapter<InstalledThemeAdapter.ThemeViewHolder> {
    public static InstalledThemeAdapter instance;
    public final Context context;
    public final SharedPreferences prefs;
    public final List<MyAppInstalledThemeDescription> themes;
    /**
     * Holder whose check icon the last successful tap turned on. It is null until then, and
     * ThemeApplyClickListener hides that holder's icon before replacing it.
     */
    public ThemeViewHolder selectedHolder = null;

    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public ImageView previewImage;
        public ImageView smallPreview;
        public TextView titleView;
        /**
         * Theme bound to this holder; set in onBindViewHolder and read back by
         * ThemeApplyClickListener at click time.
         */
        public MyAppInstalledThemeDescription themeDescription;

        public ThemeViewHolder(View view) {
            super(view);
        }
    }

    public InstalledThemeAdapter(Context context, List<MyAppInstalledThemeDescription> list) {
        instance = this;
        this.context = context;
        this.themes = list;
        SharedPreferences prefs = PrefsHelper.getPrefs(context);
        this.prefs = prefs;
        prefs.edit();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.themes.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(ThemeViewHolder themeViewHolder, int i) {
        MyAppInstalledThemeDescription myAppInstalledThemeDescription = this.themes.get(i);
        themeViewHolder.themeDescription = myAppInstalledThemeDescription;
        String path = ImageUriResolver.resolve(this.context, myAppInstalledThemeDescription.getThumbnailUri());
        // Keeps the path up to and including its last slash and appends the gif name, so
        // /a/b/thumb.png becomes /a/b/DiySmallPreview.gif. A path with no slash gives lastIndexOf
        // -1, an empty prefix, and a name relative to the working directory.
        File file = new File(path.substring(0, path.lastIndexOf("/") + 1) + "DiySmallPreview.gif");
        // Only visibility depends on whether the gif exists; the Glide load with its placeholder
        // runs in both cases.
        if (file.exists()) {
            themeViewHolder.smallPreview.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(file.getAbsoluteFile()).placeholder(2131231947).into(themeViewHolder.smallPreview);
        } else {
            themeViewHolder.smallPreview.setVisibility(View.INVISIBLE);
            Glide.with(this.context).load(file.getAbsoluteFile()).placeholder(2131231947).into(themeViewHolder.smallPreview);
        }
        themeViewHolder.titleView.setVisibility(View.INVISIBLE);
        Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(myAppInstalledThemeDescription.getThumbnailUri());
        requestCreator.placeholder(2131231947);
        requestCreator.into(themeViewHolder.previewImage);
        MyAppInstalledThemeDescription appliedTheme = ThemeManager.getInstance().getAppliedTheme2();
        // The match uses equals, and with no applied theme (null) every row's check icon is
        // hidden.
        if (appliedTheme != null && appliedTheme.equals(myAppInstalledThemeDescription)) {
            themeViewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            themeViewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        // The listener keeps the holder, not the position, so a click acts on whatever theme is
        // bound to that holder at that moment.
        themeViewHolder.itemView.setOnClickListener(new ThemeApplyClickListener(this, themeViewHolder));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Same layout and ids as CustomSlotAdapter, mapped differently: the id used there for
        // selectIcon is smallPreview here, and deleteIcon's id is checkIcon here.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131624161, viewGroup, false);
        ThemeViewHolder themeViewHolder = new ThemeViewHolder(view);
        themeViewHolder.themeDescription = null;
        themeViewHolder.previewImage = (ImageView) themeViewHolder.itemView.findViewById(2131428085);
        themeViewHolder.smallPreview = (ImageView) themeViewHolder.itemView.findViewById(2131428080);
        themeViewHolder.checkIcon = (ImageView) themeViewHolder.itemView.findViewById(2131428084);
        themeViewHolder.titleView = (TextView) themeViewHolder.itemView.findViewById(2131429166);
        CardView cardView = (CardView) themeViewHolder.itemView.findViewById(2131427640);
        return themeViewHolder;
    }
}
