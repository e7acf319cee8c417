// Small replacement for PRDownloader's OnCancelListener, written from the project's callers.
package com.downloader;

public interface OnCancelListener {
    /** Called on the main thread when a download is cancelled. */
    void onCancel();
}
