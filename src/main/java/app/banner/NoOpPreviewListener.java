/*
 * An empty CancelListener that ThemeListAdapter stores as the preview dialog's tag.
 */
package app.banner;

import app.themes.ThemePreviewDialog;

public final class NoOpPreviewListener implements ThemePreviewDialog.CancelListener {
}
