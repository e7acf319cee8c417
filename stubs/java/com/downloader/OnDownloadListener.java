// Small replacement for PRDownloader's OnDownloadListener, written from the project's callers.
package com.downloader;

public interface OnDownloadListener {
    /** Called on the main thread once the whole file is saved under its final name. */
    void onDownloadComplete();

    /** Called on the main thread when the server answers with an error status or the connection fails. */
    void onError(Error error);
}
