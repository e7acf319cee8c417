/*
 * Receives the Apply tap from a theme preview dialog and defers it behind a possible full-screen
 * ad under the "ThemeClickFull" key. ApplyThemeAction then does the apply, reading the adapter and
 * row kept here.
 */
package app.banner;

import app.themes.ThemePreviewDialog;

import holder.ThemeViewHolder;

public final class ApplyThemeCallback implements ThemePreviewDialog.ApplyListener {
    public final ThemeListAdapter adapter;
    public final ThemeViewHolder holder;

    public ApplyThemeCallback(ThemeListAdapter adapter, ThemeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onApply(ThemePreviewDialog previewDialog) {
        adapter.adManager.maybeShowFull(adapter.context, "ThemeClickFull", new ApplyThemeAction(this, previewDialog));
    }
}
