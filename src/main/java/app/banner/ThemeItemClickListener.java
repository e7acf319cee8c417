/*
 * Handles a tap on a theme row. The two DIY placeholder rows, matched by name, open their DIY
 * theme list activities, behind a full-screen ad only when the ShowBannerOnKeyboard preference is
 * true. Any other row first resets font, sound and swipe-colour preferences. Then, for
 * AppInstalledThemeDescription themes, it opens ThemeListAdapter.showThemePreview, except that an
 * "apk" theme whose package is missing gets the not-installed dialog.
 */
package app.banner;

import app.system.PackageChecker;

import android.content.Intent;
import android.view.View;

import ads.AdCallback;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiySimpleThemeListActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyThemeListActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription;

import holder.ThemeViewHolder;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final MyAppInstalledThemeDescription theme;
    public final ThemeViewHolder holder;
    public final ThemeListAdapter adapter;

    public ThemeItemClickListener(MyAppInstalledThemeDescription theme, ThemeViewHolder holder, ThemeListAdapter adapter) {
        this.adapter = adapter;
        this.theme = theme;
        this.holder = holder;
    }

    @Override
    public void onClick(View theme2) {
        if (this.theme.name.equals("Advanced DIY")) {
            // The intent is built before the ad decision so that both branches start the same
            // activity; being effectively final lets the anonymous AdCallback capture it.
            Intent intentAdvancedDiy = new Intent(adapter.context, AppDiyThemeListActivity.class);
            // getBoolean defaults to false, so with no stored preference the activity opens at
            // once without an ad.
            if (adapter.prefs.getBoolean("ShowBannerOnKeyboard", false)) {
                adapter.adManager.maybeShowFull(adapter.context, "ThemeClickFull", new AdCallback() {
                    @Override
                    public void onAdComplete() {
                        adapter.context.startActivity(intentAdvancedDiy);
                    }
                });
            } else {
                adapter.context.startActivity(intentAdvancedDiy);
            }
        } else if (this.theme.name.equals("Simple DIY")) {
            Intent intentSimpleDiy = new Intent(adapter.context, AppDiySimpleThemeListActivity.class);
            if (adapter.prefs.getBoolean("ShowBannerOnKeyboard", false)) {
                adapter.adManager.maybeShowFull(adapter.context, "ThemeClickFull", new AdCallback() {
                    @Override
                    public void onAdComplete() {
                        adapter.context.startActivity(intentSimpleDiy);
                    }
                });
            } else {
                adapter.context.startActivity(intentSimpleDiy);
            }
        } else {
            // Only themes from "diy_simple" or "assets" fall back to the default font and sound;
            // themes from other sources keep the current choices.
            if (this.theme.from.equals("diy_simple") || this.theme.from.equals("assets")) {
                // Each edit() is committed on its own, so these are four separate synchronous
                // writes, all finished before any preview opens.
                adapter.prefs.edit().putString("curr_font", "Default").commit();
                adapter.prefs.edit().putString("fontfrom", "Default").commit();
                adapter.prefs.edit().putString("curr_sound", "Default").commit();
                adapter.prefs.edit().putString("soundfrom", "Default").commit();
            }
            // These three external flags are cleared for every non-DIY row, whatever its source.
            adapter.prefs.edit().putBoolean("isFontExternal", false).commit();
            adapter.prefs.edit().putBoolean("isSoundExternal", false).commit();
            adapter.prefs.edit().putBoolean("isSwipeColorExternal", false).commit();

            // Themes that are not AppInstalledThemeDescription get the preference reset but no
            // preview; this check also keeps the cast in showThemePreview valid.
            if (theme instanceof AppInstalledThemeDescription) {
                AppInstalledThemeDescription appInstalledThemeDescription = (AppInstalledThemeDescription) theme;
                final String appPackageName = appInstalledThemeDescription.packageName;
                String type = appInstalledThemeDescription.resType;

                // Only "apk" themes depend on an installed package; a null type or any other type
                // goes straight to the preview.
                if (type != null && type.equals("apk")) {
                    if ((appPackageName != null && !appPackageName.equals(""))
                            && PackageChecker.isPackageInstalled(adapter.context.getApplicationContext(), appPackageName)) {
                        adapter.showThemePreview(holder, theme);
                    } else {
                        ThemeListAdapter.showNotInstalledDialog(adapter, theme);
                    }
                } else {
                    adapter.showThemePreview(holder, theme);
                }
            }
        }
    }
}
