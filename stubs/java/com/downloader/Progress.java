// Small replacement for PRDownloader's Progress, written from the project's callers.
package com.downloader;

public class Progress {
    /** Bytes written so far. */
    public final long currentBytes;
    /** The response's Content-Length, or -1 when the server sends none. */
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
