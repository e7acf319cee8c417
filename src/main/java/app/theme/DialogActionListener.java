/*
 * Dialog button handler that opens the store page for a theme's package and then dismisses the
 * dialog. The type code decides how target is read. With 0 it is an AppDownloadDeleteActivity,
 * which serves as the context and is then finished along with its task. Any other value treats it
 * as a ThemeListAdapter whose context is used. Both paths cast theme to
 * AppInstalledThemeDescription to read packageName.
 */
package app.theme;

import android.content.DialogInterface;

import app.banner.ThemeListAdapter;
import jack.martin.mykeyboard.myphotokeyboard.main.insidekbapp.AppDownloadDeleteActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Must match the runtime class of target, or the cast in onClick throws ClassCastException.
     */
    public final int type;
    public final Object target;
    public final MyAppInstalledThemeDescription theme;

    public DialogActionListener(Object obj, MyAppInstalledThemeDescription myAppInstalledThemeDescription, int i) {
        this.type = i;
        this.target = obj;
        this.theme = myAppInstalledThemeDescription;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                AppDownloadDeleteActivity appDownloadDeleteActivity = (AppDownloadDeleteActivity) this.target;
                AppCommonMethods.openAppInStore(appDownloadDeleteActivity, ((AppInstalledThemeDescription) this.theme).packageName);
                dialogInterface.dismiss();
                appDownloadDeleteActivity.finishAndRemoveTask();
                return;
            default:
                ThemeListAdapter themeListAdapter = (ThemeListAdapter) this.target;
                AppCommonMethods.openAppInStore(themeListAdapter.context, ((AppInstalledThemeDescription) this.theme).packageName);
                dialogInterface.dismiss();
                return;
        }
    }
}
