/*
 * Set as the preview dialog's cancel hook. It selects the tapped slot in the editor at the
 * holder's current position, passing a DispatchRunnable built on the adapter with the value 8, as
 * the deleted-cell tap does.
 */
package ui.customtheme;

import app.system.DispatchRunnable;
import app.themes.ThemePreviewDialog;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

public final class RemoveThemeCallback implements ThemePreviewDialog.RemoveListener {
    public final ApplyClickListener listener;

    public RemoveThemeCallback(ApplyClickListener applyClickListener) {
        this.listener = applyClickListener;
    }

    @Override
    public final void perform() {
        ApplyClickListener applyClickListener = this.listener;
        CustomThemeAdapter customThemeAdapter = applyClickListener.adapter;
        int adapterPosition = applyClickListener.holder.getAdapterPosition();
        CustomThemeEditor.getInstance().selectSlot(adapterPosition, new DispatchRunnable(customThemeAdapter, 8));
    }
}
