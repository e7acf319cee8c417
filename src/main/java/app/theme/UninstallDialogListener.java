/*
 * Dialog button handler that deletes a downloaded theme. It clears the theme's directory under the
 * theme path and removes the theme from ThemeManager. Then it calls notifyThemesLoaded, dismisses
 * the dialog, and finishes the activity together with its task.
 */
package app.theme;

import android.content.DialogInterface;

import jack.martin.mykeyboard.myphotokeyboard.main.insidekbapp.AppDownloadDeleteActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

public final class UninstallDialogListener implements DialogInterface.OnClickListener {
    public final AppDownloadDeleteActivity activity;
    public final MyAppInstalledThemeDescription theme;

    public UninstallDialogListener(AppDownloadDeleteActivity appDownloadDeleteActivity, MyAppInstalledThemeDescription myAppInstalledThemeDescription) {
        this.activity = appDownloadDeleteActivity;
        this.theme = myAppInstalledThemeDescription;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppDownloadDeleteActivity appDownloadDeleteActivity = this.activity;
        String themePath = OnlineDataPaths.getThemePath();
        MyAppInstalledThemeDescription myAppInstalledThemeDescription = this.theme;
        // The theme must be an AppInstalledThemeDescription, since its id is read after a cast.
        // The directory is the theme path, a slash and the id: an id of abc under path P gives
        // P/abc.
        AppCommonMethods.clearDirectory(themePath + "/" + ((AppInstalledThemeDescription) myAppInstalledThemeDescription).id);
        ThemeManager.getInstance().removeTheme(myAppInstalledThemeDescription);
        // Called after removeTheme, so whatever it notifies sees the list without this theme.
        ThemeManager.getInstance().notifyThemesLoaded();
        dialogInterface.dismiss();
        appDownloadDeleteActivity.finishAndRemoveTask();
    }
}
