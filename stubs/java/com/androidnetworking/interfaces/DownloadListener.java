// Small replacement for Fast Android Networking's DownloadListener, written from the project's callers.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    /** Called on the main thread once the whole file is saved under its final name. */
    void onDownloadComplete();

    /** Called on the main thread when the server answers with an error status or the connection fails. */
    void onError(ANError error);
}
