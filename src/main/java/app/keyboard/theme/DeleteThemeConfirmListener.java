/*
 * Yes-button handler for the delete-theme dialog. It deletes the theme's folder, removes the theme
 * from ThemeManager and from the adapter's list, refreshes the list and closes the dialog.
 */
package app.keyboard.theme;

import android.content.DialogInterface;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

public final class DeleteThemeConfirmListener implements DialogInterface.OnClickListener {
    public final ThemeAdapter adapter;
    public final MyAppInstalledThemeDescription theme;

    public DeleteThemeConfirmListener(ThemeAdapter themeAdapter, MyAppInstalledThemeDescription theme) {
        this.adapter = themeAdapter;
        this.theme = theme;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String themeDir = OnlineDataPaths.getDiyDefaultTheme();
        // The theme name is appended directly with no separator, so a base of "/x/themes/" and the
        // name "Sunset" give "/x/themes/Sunset".
        AppCommonMethods.deleteRecursive(themeDir + theme.name);
        ThemeManager.getInstance().removeTheme(theme);
        adapter.themes.remove(theme);
        adapter.notifyDataSetChanged();
        // The dialog closes only after the list has been updated.
        dialog.dismiss();
    }
}
