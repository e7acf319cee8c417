/*
 * Opens a theme preview dialog when a live custom theme cell is tapped. The dialog's apply hook,
 * cancel hook and tag are set to callbacks that reach back through this listener to its adapter,
 * holder and position, and only then is the dialog shown. Whether the slot is already applied is
 * stored in the dialog's static flag before showing, so ApplyThemeCallback can read it later.
 */
package ui.customtheme;

import app.media.ImageUriResolver;

import app.themes.ThemePreviewDialog;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

public final class ApplyClickListener implements View.OnClickListener {
    public final CustomThemeAdapter adapter;
    public final MyAppInstalledThemeDescription description;

    public final ThemeViewHolder holder;
    /**
     * Position from bind time. ApplyThemeCallback and RemoveThemeCallback read the holder's
     * current adapter position instead, so they follow the cell if the list has shifted since
     * binding.
     */
    public final int position;

    public ApplyClickListener(CustomThemeAdapter customThemeAdapter, MyAppInstalledThemeDescription myAppInstalledThemeDescription, int i, ThemeViewHolder themeViewHolder) {
        this.adapter = customThemeAdapter;
        this.description = myAppInstalledThemeDescription;
        this.position = i;
        this.holder = themeViewHolder;
    }

    @Override
    public final void onClick(View v) {
        // The dialog image is the slot thumbnail, resolved through ImageUriResolver against the
        // adapter's inherited activity.
        ThemePreviewDialog themePreviewDialog = new ThemePreviewDialog(this.adapter.activity, ImageUriResolver.resolve(this.adapter.activity, this.description.getThumbnailUri()), "", false, false);
        themePreviewDialog.message = "Custom Theme";
        // The flag is static, so it is shared across dialog instances. Each open overwrites it
        // with this slot's applied state, and ApplyThemeCallback.onApply checks it first.
        ThemePreviewDialog.showingDialog = CustomThemeEditor.getInstance().isCustomSlotSelected(this.position);
        themePreviewDialog.onApply = new ApplyThemeCallback(this);
        themePreviewDialog.onCancel = new RemoveThemeCallback(this);
        themePreviewDialog.tag = new CancelThemeCallback();
        // The same applied check is passed again when showing. All three hooks are assigned above,
        // so they are already in place when the dialog appears.
        themePreviewDialog.showThemeDialog(CustomThemeEditor.getInstance().isCustomSlotSelected(this.position), true);
    }
}
