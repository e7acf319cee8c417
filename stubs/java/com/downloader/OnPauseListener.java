// Small replacement for PRDownloader's OnPauseListener, written from the project's callers.
package com.downloader;

public interface OnPauseListener {
    /** Called on the main thread when a download pauses (this replacement never pauses). */
    void onPause();
}
