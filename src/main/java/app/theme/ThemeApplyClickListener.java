/*
 * Applies the theme bound to a tapped row of InstalledThemeAdapter. It clears three
 * external-resource flags, then compares the row's theme with ThemeManager's applied theme. A
 * match shows a toast. Otherwise it notifies ThemeManager's update listeners and calls applyTheme.
 * On success the check mark moves from the adapter's previous selectedHolder to this row with a
 * reveal animation. Afterwards the grid and custom slot lists are refreshed when their instances
 * exist.
 */
package app.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.system.ViewUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

public final class ThemeApplyClickListener implements View.OnClickListener {
    public final InstalledThemeAdapter adapter;
    public final InstalledThemeAdapter.ThemeViewHolder holder;

    public ThemeApplyClickListener(InstalledThemeAdapter installedThemeAdapter, InstalledThemeAdapter.ThemeViewHolder themeViewHolder) {
        this.adapter = installedThemeAdapter;
        this.holder = themeViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Committed synchronously before the comparison, so the flags are cleared even when the
        // theme is already applied.
        this.adapter.prefs.edit().putBoolean("isFontExternal", false).commit();
        this.adapter.prefs.edit().putBoolean("isSoundExternal", false).commit();
        this.adapter.prefs.edit().putBoolean("isSwipeColorExternal", false).commit();
        MyAppInstalledThemeDescription myAppInstalledThemeDescription = this.holder.themeDescription;
        MyAppInstalledThemeDescription appliedTheme = ThemeManager.getInstance().getAppliedTheme2();
        // A null applied theme counts as different, so with nothing applied a tap always goes on
        // to applyTheme.
        boolean isNewTheme = true;
        if (appliedTheme != null && appliedTheme.equals(myAppInstalledThemeDescription)) {
            isNewTheme = false;
        }
        if (isNewTheme) {
            // Listeners are notified before applyTheme runs, even if it then returns false.
            ThemeManager.getInstance().notifyUpdateListeners();
            if (ThemeManager.getInstance().applyTheme(myAppInstalledThemeDescription)) {
                InstalledThemeAdapter.ThemeViewHolder themeViewHolder = this.adapter.selectedHolder;
                if (themeViewHolder != null) {
                    themeViewHolder.checkIcon.setVisibility(View.INVISIBLE);
                }
                InstalledThemeAdapter installedThemeAdapter = this.adapter;
                installedThemeAdapter.selectedHolder = this.holder;
                ImageView imageView = this.holder.checkIcon;
                imageView.setVisibility(View.VISIBLE);
                // The reveal starts at the icon's centre, e.g. (24, 24) for a 48 by 48 icon.
                ViewUtils.revealView(imageView, null, true, imageView.getWidth() / 2, imageView.getHeight() / 2, -1L);
                installedThemeAdapter.selectedHolder.checkIcon.setVisibility(View.VISIBLE);
            }
            // Runs whether or not applyTheme succeeded, so every row rebinds and recomputes its
            // check icon from the applied theme.
            this.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(2131952135), Toast.LENGTH_SHORT).show();
        }
        // The other adapters' static instances may not exist yet; each missing one is skipped.
        try {
            if (ThemeGridAdapter.instance != null) {
                ThemeGridAdapter.instance.notifyDataSetChanged();
            }
            if (CustomSlotAdapter.instance != null) {
                CustomSlotAdapter.instance.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
    }
}
