/*
 * Applies a previewed theme once a full-screen ad has finished, for the row held by its
 * ApplyThemeCallback. It refuses with a message when the preview was opened on the applied theme
 * or the theme is current now. Otherwise it asks ThemeManager to apply the theme, moves the
 * applied tick from the adapter's currentHolder to this row, and refreshes the list.
 */
package app.banner;

import app.system.ViewUtils;

import app.themes.ThemePreviewDialog;

import android.view.View;
import android.widget.Toast;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

import ads.AdCallback;

public final class ApplyThemeAction implements AdCallback {

    public final ApplyThemeCallback callback;

    public ApplyThemeAction(ApplyThemeCallback callback, ThemePreviewDialog previewDialog) {
        this.callback = callback;
    }

    @Override
    public void onAdComplete() {
        // showingDialog is static and is set by ThemeListAdapter.showThemePreview to whether the
        // previewed theme was applied when the dialog opened.
        if (ThemePreviewDialog.showingDialog) {
            Toast.makeText(this.callback.adapter.context, "Already Applied...!", Toast.LENGTH_SHORT).show();
        } else if (ThemeListAdapter.isCurrentTheme(this.callback.holder.theme)) {
            ViewUtils.showSnackbar(this.callback.adapter.context,
                    this.callback.adapter.context.getString(R.string.already_applied));
        } else {
            ThemeManager.getInstance().notifyUpdateListeners();
            final boolean success = ThemeManager.getInstance()
                    .applyTheme(this.callback.holder.theme);

            if (success) {
                // currentHolder is null before the first apply in this adapter and after
                // submitList drops it, so the old tick is hidden only when a row is known.
                if (this.callback.adapter.currentHolder != null) {
                    this.callback.adapter.currentHolder.appliedIndicator.setVisibility(View.INVISIBLE);
                }
                this.callback.adapter.currentHolder = this.callback.holder;
                this.callback.holder.appliedIndicator.setVisibility(View.VISIBLE);

                // The reveal grows from the tick's centre; for example, a 48 by 48 px tick gives
                // cx = cy = 24.
                int cx = this.callback.holder.appliedIndicator.getWidth() / 2;
                int cy = this.callback.holder.appliedIndicator.getHeight() / 2;

                ViewUtils.revealView(this.callback.holder.appliedIndicator, null, true, cx, cy, -1L);
                this.callback.holder.appliedIndicator.setVisibility(View.VISIBLE);
            }

            // Runs whether or not applying succeeded, so every visible row rebinds its tick
            // against the applied theme.
            this.callback.adapter.notifyDataSetChanged();
        }

    }
}
