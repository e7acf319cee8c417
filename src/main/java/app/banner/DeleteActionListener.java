package app.banner;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

/**
 * The confirming button of the delete dialogs of the installed themes grid. Kind 1 deletes a
 * theme folder (target is the theme); kind 0 opens the system uninstall screen of a theme app
 * (target is its package name).
 */
public final class DeleteActionListener implements DialogInterface.OnClickListener {
    public final ThemeListAdapter adapter;
    public final Object target;
    public final int kind;

    public DeleteActionListener(ThemeListAdapter adapter, Object target, int kind) {
        this.adapter = adapter;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            AppInstalledThemeDescription theme = (AppInstalledThemeDescription) target;
            AppCommonMethods.clearDirectory(theme.path);
            ThemeManager.getInstance().removeTheme(theme);
            adapter.items.remove(theme);
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:" + target));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        }
        dialog.dismiss();
    }
}
