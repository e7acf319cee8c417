/*
 * Turns download progress into a whole percentage on the row's progress bar, but only while no
 * file exists at filePath yet. The bar is hidden when the percentage reaches exactly 100.
 */
package app.emoji.download;

import android.annotation.SuppressLint;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import android.view.View;

public final class DownloadProgressListener implements OnProgressListener {
    public final StringBuilder filePath;
    public final EmojiPackAdapter.PackHolder holder;

    public DownloadProgressListener(StringBuilder filePath, EmojiPackAdapter.PackHolder holder) {
        this.filePath = filePath;
        this.holder = holder;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public final void onProgress(Progress progress) {
        // filePath is read through toString on each callback, so text the caller adds to the
        // builder later is seen.
        File downloadedFile = new File(this.filePath.toString());
        if (!downloadedFile.exists()) {
            int downloaded = (int) progress.currentBytes;
            int total = (int) progress.totalBytes;
            // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
            int percentage = (int) (downloaded * 100.0F / total);
            this.holder.progressBar.setProgress(percentage);
            if (percentage == 100) {
                this.holder.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
