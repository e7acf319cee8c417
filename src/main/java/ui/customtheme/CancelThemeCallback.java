/*
 * Cancel listener with no members of its own; set as the dialog's tag.
 */
package ui.customtheme;

import app.themes.ThemePreviewDialog;

public final class CancelThemeCallback implements ThemePreviewDialog.CancelListener {
}
