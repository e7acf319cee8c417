/*
 * Handles a tap on a theme row's delete button, choosing a confirmation, an uninstall or a
 * not-installed notice by how the theme was installed. The applied theme is refused with a
 * snackbar, and only AppInstalledThemeDescription themes go any further; others are left
 * untouched. A theme whose resType is not "apk" gets a Delete Theme dialog whose Yes button is
 * handled by DeleteActionListener. An "apk" theme gets an Uninstall Theme dialog when its package
 * is installed and ThemeListAdapter.showNotInstalledDialog when it is not. When a dialog cannot be
 * built or shown, the catch blocks act directly without asking the user.
 */
package app.banner;

import app.keyboard.theme.DismissDialogListener;
import app.system.PackageChecker;
import app.system.ViewUtils;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import holder.ThemeViewHolder;

public final class ThemeDeleteClickListener implements View.OnClickListener {
    public final MyAppInstalledThemeDescription theme;
    public final ThemeViewHolder holder;
    public final ThemeListAdapter adapter;

    public ThemeDeleteClickListener(MyAppInstalledThemeDescription theme, ThemeViewHolder holder, ThemeListAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.theme = theme;
    }

    @Override
    public void onClick(View anotherTheme) {
        // The applied theme is checked first, so neither a dialog nor the direct deletion in the
        // catch block can reach it.
        if (ThemeListAdapter.isCurrentTheme(holder.theme)) {
            ViewUtils.showSnackbar(adapter.context, adapter.context.getString(R.string.cant_delete_theme));
            return;
        }

        if (this.theme instanceof AppInstalledThemeDescription) {
            AppInstalledThemeDescription appInstalledThemeDescription = (AppInstalledThemeDescription) this.theme;
            final String appPackageName = appInstalledThemeDescription.packageName;
            String resourceType = appInstalledThemeDescription.resType;

            /// check that it's an apk theme or not
            if (resourceType == null || !resourceType.equals("apk")) {
                // A null resType counts as not "apk", so such themes also take this confirmation
                // path.
                try {
                    CFAlertDialog.Builder builder = new CFAlertDialog.Builder(adapter.context);
                    builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
                    builder.setTitle("Delete Theme");
                    builder.setMessage(adapter.context.getResources().getString(R.string.delete_dialog_message));
                    // Yes passes the adapter and the theme object to DeleteActionListener; No only
                    // goes to DismissDialogListener.
                    builder.addButton("Yes", -1, Color.WHITE, CFAlertDialog.CFAlertActionStyle.POSITIVE,
                            CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                            new DeleteActionListener(adapter, this.theme, 1));
                    builder.addButton("No", -1, Color.WHITE,
                            CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                            CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                            new DismissDialogListener(3));
                    builder.show();

                } catch (Exception ex) {
                    // When the dialog fails, the theme's files under path are cleared, the theme
                    // is dropped from ThemeManager and from the adapter's items, and the whole
                    // list redraws, all without confirmation.
                    AppCommonMethods.clearDirectory(appInstalledThemeDescription.path);

                    ThemeManager.getInstance().removeTheme(this.theme);
                    adapter.items.remove(this.theme);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The uninstall route needs a non-empty packageName that is still installed; a
                // null or empty name, or a package missing from the device, leads to the
                // not-installed dialog.
                if ((appPackageName != null && !appPackageName.equals(""))
                        && PackageChecker.isPackageInstalled(adapter.context.getApplicationContext(), appPackageName)) {


                    /// application (apk) is not uninstalled from phone
                    try {
                        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(adapter.context);
                        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
                        builder.setTitle("Uninstall Theme");
                        builder.setMessage(adapter.context.getResources()
                                .getString(R.string.unistall_dialog_message));
                        // Here DeleteActionListener receives the package name rather than the
                        // theme object.
                        builder.addButton("Delete", -1, Color.WHITE,
                                CFAlertDialog.CFAlertActionStyle.POSITIVE,
                                CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                                new DeleteActionListener(adapter, appPackageName, 0));
                        builder.addButton("Cancel", -1, Color.WHITE,
                                CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                                CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                                new DismissDialogListener(2));
                        builder.show();
                    } catch (Exception ex) {
                        try {
                            // When the dialog fails, the system uninstaller is asked for the
                            // package through ACTION_DELETE with a package: URI, for example
                            // package:com.example.theme, started in a new task; a failure here is
                            // dropped silently.
                            Intent intent = new Intent(Intent.ACTION_DELETE);
                            intent.setData(Uri.parse("package:" + appPackageName));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            adapter.context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }

                } else {
                    /// application (apk) is uninstalled from phone
                    ThemeListAdapter.showNotInstalledDialog(adapter, theme);
                }
            }
        }

    }
}
