/*
 * Click handler that deletes a user-made theme after confirmation. The theme in use is never
 * deleted; a message appears instead. Otherwise a CFAlertDialog asks Yes or No, and Yes hands off
 * to DeleteThemeConfirmListener, which removes the folder, the ThemeManager entry and the adapter
 * row. If building or showing the dialog throws, the same deletion runs at once without asking.
 */
package app.keyboard.theme;

import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import app.system.ViewUtils;
import androidx.appcompat.app.AppCompatActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

public final class DeleteThemeClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final MyAppInstalledThemeDescription theme;

    public DeleteThemeClickListener(ThemeAdapter themeAdapter, MyAppInstalledThemeDescription theme) {
        this.adapter = themeAdapter;
        this.theme = theme;
    }

    @Override
    public final void onClick(View view) {
        // This check comes first so the active theme's files are never touched; it returns before
        // any dialog is built.
        if (ThemeAdapter.isCurrentTheme(theme)) {
            AppCompatActivity context = adapter.context;
            ViewUtils.showMessage(context, context.getString(2131952136));
            return;
        }
        AppCompatActivity context = adapter.context;
        try {
            CFAlertDialog.Builder builder = new CFAlertDialog.Builder(context);
            CFAlertDialog.CFAlertStyle style = CFAlertDialog.CFAlertStyle.ALERT;
            builder.setDialogStyle(style);
            builder.setTitle("Delete Theme");
            // The message text comes from a string resource; the title is fixed.
            String message = context.getResources().getString(2131951715);
            builder.setMessage(message);
            CFAlertDialog.CFAlertActionStyle positiveStyle = CFAlertDialog.CFAlertActionStyle.POSITIVE;
            CFAlertDialog.CFAlertActionAlignment alignment = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED;
            // Yes carries this adapter and theme so its listener can do the whole deletion on
            // confirmation.
            builder.addButton("Yes", -1, -1, positiveStyle, alignment, new DeleteThemeConfirmListener(adapter, theme));
            // No only dismisses the dialog, through DialogCloseListener with type 0.
            builder.addButton("No", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, alignment, new DialogCloseListener(0));
            builder.show();
        } catch (Exception e) {
            // delete without asking when the dialog can't be shown
            AppCommonMethods.deleteRecursive(OnlineDataPaths.getDiyDefaultTheme() + theme.name);
            // After the folder is deleted, these steps follow the confirm listener's order:
            // ThemeManager, then the adapter's list, then a refresh.
            ThemeManager.getInstance().removeTheme(theme);
            adapter.themes.remove(theme);
            adapter.notifyDataSetChanged();
        }
    }
}
