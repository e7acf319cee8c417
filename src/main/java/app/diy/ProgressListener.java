/*
 * Receives download progress updates and ignores them, showing no progress.
 */
package app.diy;

public final class ProgressListener implements com.androidnetworking.interfaces.DownloadProgressListener {

    @Override
    public void onProgress(long bytesDone, long totalBytes) {

    }
}
