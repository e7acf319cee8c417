package app.keyboard.theme;

import app.themes.ThemePreviewDialog;

/**
 * A {@link app.themes.ThemePreviewDialog.CancelListener} that does nothing.
 */
public final class NoOpEditCallback implements ThemePreviewDialog.CancelListener {}
