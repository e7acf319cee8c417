/*
 * Media-scan completion callback that ignores the scanned path and the resulting Uri, so a
 * finished scan triggers nothing.
 */
package app.keyboard.theme;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanCompletedListener() {
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
    }
}
