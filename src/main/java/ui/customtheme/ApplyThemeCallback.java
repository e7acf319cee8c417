/*
 * Applies a custom theme slot when the preview dialog's apply action fires. It refuses if the
 * dialog's static flag or the holder's current position says the slot is already applied.
 * Otherwise it clears three external-resource preferences and loads the slot into the editor. It
 * then moves the adapter's single tick icon to this cell with a reveal animation.
 */
package ui.customtheme;

import app.keyboard.theme.SharedPrefs;
import app.system.ViewUtils;
import app.themes.ThemePreviewDialog;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

public final class ApplyThemeCallback implements ThemePreviewDialog.ApplyListener {
    public final ApplyClickListener listener;

    public ApplyThemeCallback(ApplyClickListener applyClickListener) {
        this.listener = applyClickListener;
    }

    @Override
    public final void onApply(ThemePreviewDialog themePreviewDialog) {
        // Set by ApplyClickListener from the slot's applied state when the dialog opened.
        if (ThemePreviewDialog.showingDialog) {
            Toast.makeText(this.listener.adapter.activity, "Already Applied...!", Toast.LENGTH_SHORT).show();
            return;
        }
        CustomThemeAdapter customThemeAdapter = this.listener.adapter;
        ThemeViewHolder themeViewHolder = this.listener.holder;
        // Uses the holder's current position rather than the bind-time position captured in
        // ApplyClickListener.
        int adapterPosition = themeViewHolder.getAdapterPosition();
        View themeTickIcon = themeViewHolder.selectedIcon;
        Activity activity = customThemeAdapter.activity;
        // A second applied check against the current position; it reports through a snackbar
        // instead of a toast.
        if (CustomThemeEditor.getInstance().isCustomSlotSelected(adapterPosition)) {
            ViewUtils.showSnackbar(activity, activity.getString(R.string.already_applied));
            return;
        }
        // These three flags are written false before the slot is loaded into the editor.
        SharedPrefs.putBoolean2(activity, "isFontExternal", false);
        SharedPrefs.putBoolean2(activity, "isSoundExternal", false);
        SharedPrefs.putBoolean2(activity, "isSwipeColorExternal", false);
        CustomThemeEditor.getInstance().loadSlot(adapterPosition);
        // The adapter keeps at most one tick reference, for the applied cell. The previous tick is
        // hidden so two cells never show it at once.
        View view = customThemeAdapter.selectedIcon;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        customThemeAdapter.selectedIcon = themeTickIcon;
        // The reveal is centred on the tick. For example, a 96 by 96 pixel view reveals from 48,
        // 48.
        ViewUtils.revealView(themeTickIcon, null, true, themeTickIcon.getWidth() / 2, themeTickIcon.getHeight() / 2, -1L);
        themeTickIcon.setVisibility(View.VISIBLE);
    }
}
