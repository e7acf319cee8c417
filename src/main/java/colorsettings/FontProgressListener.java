/*
 * Shows font-download progress as a percent on the tapped row's bar: 512 of 2048 bytes gives 25;
 * unknown or zero totals are skipped.
 */
package colorsettings;

import com.androidnetworking.interfaces.DownloadProgressListener;

public final class FontProgressListener implements DownloadProgressListener {

    final FontPermissionCallback outer;

    public FontProgressListener(FontPermissionCallback outer) {
        this.outer=outer;
    }

    @Override
    public void onProgress(long bytesDownloaded, long totalBytes) {
        if (totalBytes > 0) {
            outer.outer.holder.progressBar.setProgress((int) (bytesDownloaded * 100 / totalBytes));
        }
    }
}
