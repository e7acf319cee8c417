// Small replacement for Fast Android Networking's DownloadProgressListener, written from the project's callers.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    /** Called on the main thread after each block; totalBytes is -1 when the server sends no length. */
    void onProgress(long bytesDownloaded, long totalBytes);
}
