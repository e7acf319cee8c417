/*
 * Turns download byte counts into a percentage on the clicked row's progress ring.
 */
package app.sparkle;

import com.androidnetworking.interfaces.DownloadProgressListener;

public final class ProgressListener implements DownloadProgressListener {
    public final SparkleDownloader downloader;

    public ProgressListener(SparkleDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onProgress(long bytesDownloaded, long totalBytes) {
        // Unknown or zero totals are skipped, since they would divide by zero; 512 of 2048 bytes
        // gives 25.
        if (totalBytes > 0) {
            int percent = (int) ((bytesDownloaded * 100) / totalBytes);
            this.downloader.clickListener.holder.progress.setProgress(percent);
        }
    }
}
