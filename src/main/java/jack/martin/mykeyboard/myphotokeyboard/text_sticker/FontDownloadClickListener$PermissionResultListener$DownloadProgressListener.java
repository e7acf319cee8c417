package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import com.androidnetworking.interfaces.DownloadProgressListener;

public final class FontDownloadClickListener$PermissionResultListener$DownloadProgressListener
implements DownloadProgressListener {
    public final FontDownloadClickListener$PermissionResultListener permissionResultListener;

    public FontDownloadClickListener$PermissionResultListener$DownloadProgressListener(FontDownloadClickListener$PermissionResultListener permissionResultListener) {
        this.permissionResultListener = permissionResultListener;
    }

    @Override
    public final void onProgress(long l, long l2) {
        // A non-positive total is skipped to avoid dividing by zero. Multiplying before dividing
        // keeps integer precision, so 512 of 2048 bytes gives 25.
        if (l2 > 0L) {
            int n = (int) (l * 100L / l2);
            this.permissionResultListener.clickListener.holder.progressBar.setProgress(n);
        }
    }
}
