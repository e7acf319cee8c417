package app.animationlist;

import com.downloader.Progress;

import com.downloader.OnProgressListener;

public final class DownloadProgressListener implements OnProgressListener {
    public final AnimationPermissionCallback permissionCallback;

    public DownloadProgressListener(AnimationPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onProgress(Progress progress) {
        // Multiplying in long before dividing avoids losing the percentage: 512 of 2048 bytes
        // gives 51200 / 2048 = 25. An unknown length of -1 or a length of 0 sets no progress.
        if (progress.totalBytes > 0) {
            permissionCallback.listener.holder.progressBar.setProgress((int)
                    ((progress.currentBytes * 100L) / progress.totalBytes));
        }
    }
}
