package app.emoji.download;

/**
 * Has no members. Use it wherever a MarkerListener is required.
 */
public final class NoOpMarkerListener implements DownloadCallbacks.MarkerListener {
}
