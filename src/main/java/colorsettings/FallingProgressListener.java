/*
 * Shows falling-download progress as a percent on the tapped row's bar: 300 of 1200 bytes gives
 * 25; an unknown or zero total updates nothing.
 */
package colorsettings;

import com.androidnetworking.interfaces.DownloadProgressListener;

public final class FallingProgressListener implements DownloadProgressListener{

    final FallingPermissionCallback outer;

    public FallingProgressListener(FallingPermissionCallback outer) {
        this.outer=outer;
    }

    @Override
    public void onProgress(long bytesDownloaded, long totalBytes) {
        if (totalBytes > 0) {
            outer.outer.holder.progressBar.setProgress((int) (bytesDownloaded * 100 / totalBytes));
        }
    }
}
