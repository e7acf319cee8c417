/*
 * Loads each theme's thumbnail through Picasso and shows the check icon only on the theme
 * ThemeManager reports as applied; the cell's small preview and title stay hidden. A tap first
 * clears the three external flags. If that theme is already applied, it then shows a toast.
 * Otherwise it applies the theme and redraws this grid and the installed and custom-slot lists,
 * which it reaches through their static instance fields. Each constructor call replaces instance,
 * so code elsewhere reaches only the latest adapter.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import prefs.PrefsHelper;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

import java.util.List;

/**
 * The built-in themes of the keyboard's theme panel, in the same cells as InstalledThemeAdapter;
 * a tap applies the theme. The most recently constructed adapter is kept in instance so the other
 * lists can refresh it.
 */
public final class ThemeGridAdapter extends RecyclerView.Adapter<ThemeGridAdapter.ThemeViewHolder> {
    /**
     * Set by every constructor call; nothing in this class clears it.
     */
    public static ThemeGridAdapter instance;
    public final Context context;
    public final SharedPreferences prefs;
    public final List<MyAppInstalledThemeDescription> themes;

    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public ImageView previewImage;
        public ImageView smallPreview;
        public TextView titleView;
        public MyAppInstalledThemeDescription themeDescription;

        public ThemeViewHolder(View view) {
            super(view);
        }
    }

    public ThemeGridAdapter(Context context, List<MyAppInstalledThemeDescription> list) {
        instance = this;
        this.context = context;
        this.themes = list;
        this.prefs = PrefsHelper.getPrefs(context);
    }

    @Override
    public final int getItemCount() {
        return this.themes.size();
    }

    @Override
    public final void onBindViewHolder(final ThemeViewHolder holder, int i) {
        final MyAppInstalledThemeDescription theme = this.themes.get(i);
        // The click listener reads the theme from the holder rather than from the local, so it
        // acts on the theme the holder is bound to when tapped.
        holder.themeDescription = theme;
        holder.smallPreview.setVisibility(View.INVISIBLE);
        holder.titleView.setVisibility(View.INVISIBLE);
        Picasso.get().load(theme.getThumbnailUri()).placeholder(2131231947).into(holder.previewImage);
        MyAppInstalledThemeDescription appliedTheme = ThemeManager.getInstance().getAppliedTheme2();
        // 0 and 4 are View.VISIBLE and View.INVISIBLE. INVISIBLE keeps the icon's space, so
        // checked and unchecked cells keep the same layout.
        holder.checkIcon.setVisibility(appliedTheme != null && appliedTheme.equals(theme) ? 0 : 4);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flags as the DIY list: a chosen theme brings its own font, sound and
                // swipe colour.
                prefs.edit().putBoolean("isFontExternal", false).commit();
                // Each flag goes through its own synchronous commit, so all three are written
                // before the theme check and applyTheme below.
                prefs.edit().putBoolean("isSoundExternal", false).commit();
                prefs.edit().putBoolean("isSwipeColorExternal", false).commit();
                MyAppInstalledThemeDescription applied = ThemeManager.getInstance().getAppliedTheme2();
                // Tapping the theme that is already applied only shows a message, but the three
                // flags above have already been reset.
                if (applied != null && applied.equals(holder.themeDescription)) {
                    Toast.makeText(context, context.getResources().getString(2131952135), Toast.LENGTH_SHORT).show();
                    return;
                }
                ThemeManager.getInstance().notifyUpdateListeners();
                ThemeManager.getInstance().applyTheme(holder.themeDescription);
                // Redraws this grid so the check icon moves to the new theme. The other two lists
                // are refreshed the same way when they exist, and any exception from them is
                // ignored.
                notifyDataSetChanged();
                try {
                    if (InstalledThemeAdapter.instance != null) {
                        InstalledThemeAdapter.instance.notifyDataSetChanged();
                    }
                    if (CustomSlotAdapter.instance != null) {
                        CustomSlotAdapter.instance.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public final ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the shared theme cell and keeps its four child views in the holder, so binding
        // needs no view lookups.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131624161, viewGroup, false);
        ThemeViewHolder holder = new ThemeViewHolder(view);
        holder.previewImage = (ImageView) view.findViewById(2131428085);
        holder.smallPreview = (ImageView) view.findViewById(2131428080);
        holder.checkIcon = (ImageView) view.findViewById(2131428084);
        holder.titleView = (TextView) view.findViewById(2131429166);
        return holder;
    }
}
