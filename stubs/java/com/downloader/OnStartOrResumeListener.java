// Small replacement for PRDownloader's OnStartOrResumeListener, written from the project's callers.
package com.downloader;

public interface OnStartOrResumeListener {
    /** Called on the main thread when a download starts. */
    void onStartOrResume();
}
