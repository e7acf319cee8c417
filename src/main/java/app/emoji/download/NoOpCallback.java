package app.emoji.download;

/**
 * Does nothing on dismiss. Use it where a Dismissable is required but no action is.
 */
public final class NoOpCallback implements DownloadCallbacks.Dismissable {
    @Override
    public final void onDismiss() {
    }
}
