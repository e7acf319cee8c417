/*
 * Handles a tap on a row of SparkleAdapter. Row 0 clears "sparkle_path_tmp" and passes "" to the
 * activity's scene background. Other rows go through PermissionHelper, whose onPermissionsDenied
 * callback either applies a file that already exists or downloads it with AndroidNetworking, then
 * stores the path, redraws the rows and applies it. The file is used as downloaded, with no
 * extraction. The owner's context must be an AppDiyActivity.
 */
package colorsettings;

import android.view.View;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;

public final class SoundClickListener implements View.OnClickListener {
    public final SparkleAdapter owner;
    public final SparkleAdapter.SparkleViewHolder holder;
    public final int position;

    public SoundClickListener(SparkleAdapter owner,
                              int position, SparkleAdapter.SparkleViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Set on every tap, before either branch.
        KeyboardBackgroundUtils.customBackgroundSet = true;
        if (this.position == 0) {
            this.owner.editor.putString("sparkle_path_tmp", "");
            this.owner.editor.commit();
            this.owner.notifyDataSetChanged();
            ((AppDiyActivity) this.owner.context).setSceneBackground("");
        } else
            PermissionHelper.showPermissionDialog(0, this.owner.context,
                    new SoundClickListener.PermissionGrantHandler(this),
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }


    public final class PermissionGrantHandler implements PermissionHelper.PermissionResultListener {
        private final SoundClickListener listener;

        public PermissionGrantHandler(SoundClickListener listener) {
            this.listener = listener;
        }

        public void onDialogResult(boolean result) {
        }

        public void onPermissionsDenied() {
            // mkdir creates only the last folder level and returns false instead of throwing.
            if (!this.listener.owner.downloadDir.exists()) {
                this.listener.owner.downloadDir.mkdir();
            }

            // The local path is the sparkle base path plus the URL's last segment, extension
            // included, so a URL ending in "/star.png" gives base + "/star.png". A URL with no '/'
            // makes substring(-1) throw.
            StringBuilder filePath = new StringBuilder();
            filePath.append(OnlineDataPaths.getSparkleFilePath());
            filePath.append(this.listener.owner.items.get(this.listener.position).fileUrl
                    .substring(this.listener.owner.items.get(this.listener.position).fileUrl.lastIndexOf('/')));

            // An existing file is applied at once. Otherwise it is downloaded into the sparkle
            // base path under that same segment, so a later tap finds it here.
            if (!(new File(filePath.toString())).exists()) {

                String url = this.listener.owner.items.get(this.listener.position).fileUrl;
                String fileName = this.listener.owner.items.get(this.listener.position).fileUrl
                        .substring(this.listener.owner.items.get(this.listener.position).fileUrl.lastIndexOf('/'));
                this.listener.holder.progressBar.setVisibility(View.VISIBLE);
                ANRequest.DownloadBuilder downloadRequestBuilder = AndroidNetworking.download(url, OnlineDataPaths.getSparkleFilePath(), fileName);
                // The tag lets AndroidNetworking address this request as "downloadTest", for
                // example to cancel it, and MEDIUM priority ranks it among other queued requests.
                downloadRequestBuilder.setTag("downloadTest");
                downloadRequestBuilder.setPriority(Priority.MEDIUM);
                ANRequest downloadRequest = downloadRequestBuilder.build();
                downloadRequest.setDownloadProgressListener(new SoundClickListener.PermissionGrantHandler.ProgressListener(this));
                downloadRequest.startDownload(new SoundClickListener.PermissionGrantHandler.DownloadListener(this, filePath));
            } else {
                this.listener.holder.progressBar.setVisibility(View.GONE);
                // Saved before notifyDataSetChanged, so the rebind marks this row.
                this.listener.owner.editor.putString("sparkle_path_tmp", filePath.toString());
                this.listener.owner.editor.commit();
                this.listener.owner.notifyDataSetChanged();
                ((AppDiyActivity) this.listener.owner.context).setSceneBackground(filePath.toString());
            }
        }

        public final class ProgressListener implements com.androidnetworking.interfaces.DownloadProgressListener {
            private final SoundClickListener.PermissionGrantHandler handler;

            ProgressListener(SoundClickListener.PermissionGrantHandler handler) {
                this.handler = handler;
            }

            public void onProgress(long bytesDownloaded, long totalBytes) {
                // A size of zero or less would divide by zero, so the bar is left unchanged;
                // otherwise 300 of 1200 bytes gives 25.
                if (totalBytes > 0L) {
                    long downloadProgress = bytesDownloaded * 100L / totalBytes;
                    this.handler.listener.holder.progressBar.setProgress((int) downloadProgress);
                }

            }
        }

        public final class DownloadListener implements com.androidnetworking.interfaces.DownloadListener {

            private final SoundClickListener.PermissionGrantHandler handler;
            private final StringBuilder builder;

            DownloadListener(SoundClickListener.PermissionGrantHandler handler, StringBuilder builder) {
                this.handler = handler;
                this.builder = builder;
            }


            /**
             * Success comes from this callback alone, with no check that the file exists on disk.
             */
            public void onDownloadComplete() {
                this.handler.listener.holder.progressBar.setVisibility(View.GONE);
                this.handler.listener.owner.editor.putString("sparkle_path_tmp", this.builder.toString());
                this.handler.listener.owner.editor.commit();
                this.handler.listener.owner.notifyDataSetChanged();
                ((AppDiyActivity) this.handler.listener.owner.context).setSceneBackground(this.builder.toString());
            }

            public void onError(ANError error) {
                // Nothing is stored on failure, so the previous selection remains.
                this.handler.listener.holder.progressBar.setVisibility(View.GONE);
                Toast.makeText(this.handler.listener.owner.context, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
