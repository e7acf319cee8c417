// Small replacement for PRDownloader's OnProgressListener, written from the project's callers.
package com.downloader;

public interface OnProgressListener {
    /** Called on the main thread after each block of bytes is written. */
    void onProgress(Progress progress);
}
