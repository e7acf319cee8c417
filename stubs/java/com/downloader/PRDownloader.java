// Small replacement for PRDownloader's PRDownloader entry point, written from the project's callers.
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {
    private PRDownloader() {
    }

    /** Starts describing a download of url into the file dirPath/fileName. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Cancels every download that has started and not finished yet. */
    public static void cancelAll() {
        DownloadRequest.cancelAll();
    }
}
