/*
 * Handles a tap on an animation row. Row 0 clears the stored selection and passes "" to the
 * activity. Other rows go through PermissionHelper, whose onPermissionsDenied callback either
 * applies an already extracted folder or downloads the row's zip archive with PRDownloader,
 * extracts it into the adapter's downloadDir and then applies it. All steps share state through
 * the owning AnimationAdapter: its editor persists "animation_path_tmp", notifyDataSetChanged
 * redraws the selection marks, and its context must be an AppDiyActivity, which receives the
 * chosen folder path.
 */
package colorsettings;

import android.view.View;
import android.widget.Toast;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;

import zip.ZipExtractor;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;

public final class AnimationClickListener implements View.OnClickListener {
    public final AnimationAdapter owner;
    public final AnimationAdapter.AnimationViewHolder holder;
    public final int position;

    public AnimationClickListener(AnimationAdapter owner,
                                  int position, AnimationAdapter.AnimationViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Sets the shared static flag on every tap, before either branch.
        KeyboardBackgroundUtils.customBackgroundSet = true;
        if (this.position == 0) {
            // Stores an empty path, which the adapter's match treats as no stored selection, then
            // redraws and passes "" to the activity.
            this.owner.editor.putString("animation_path_tmp", "");
            this.owner.editor.commit();
            this.owner.notifyDataSetChanged();
            ((AppDiyActivity) this.owner.context).setAnimationEffect("");
        } else
            PermissionHelper.showPermissionDialog(0, this.owner.context,
                    new AnimationClickListener.AnimationPermissionHandler(this),
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    public final class AnimationPermissionHandler implements PermissionHelper.PermissionResultListener {
        private final AnimationClickListener listener;

        public AnimationPermissionHandler(AnimationClickListener listener) {
            this.listener = listener;
        }

        public void onDialogResult(boolean result) {
        }

        public void onPermissionsDenied() {
            // mkdir creates only the last folder level and returns false instead of throwing when
            // it cannot.
            if (!this.listener.owner.downloadDir.exists()) {
                this.listener.owner.downloadDir.mkdir();
            }

            // The extracted folder path is the animation base path plus the URL's last segment
            // without its extension, so a URL ending in "/fire.zip" gives base + "/fire". The
            // URL's last '.' must come after its last '/', or substring throws.
            StringBuilder filePath = new StringBuilder();
            filePath.append(OnlineDataPaths.getAnimationFilePath());
            filePath.append(this.listener.owner.items.get(this.listener.position).fileUrl
                    .substring(this.listener.owner.items.get(this.listener.position).fileUrl.lastIndexOf('/'),
                            this.listener.owner.items.get(this.listener.position).fileUrl.lastIndexOf('.')));

            // An existing folder means this effect was extracted before, so it is applied without
            // downloading.
            if (!(new File(filePath.toString())).exists()) {
                this.listener.holder.progressBar.setVisibility(View.VISIBLE);

                // Saves the archive into downloadDir under the same stem plus ".zip", for example
                // "/fire.zip".
                DownloadRequest downloadRequest = PRDownloader.download(this.listener.owner.items.get(this.listener.position).fileUrl, this.listener.owner.downloadDir.getAbsolutePath(),
                        this.listener.owner.items.get(this.listener.position).fileUrl
                                .substring(this.listener.owner.items.get(this.listener.position).fileUrl.lastIndexOf('/'),
                                        this.listener.owner.items.get(this.listener.position).fileUrl.lastIndexOf('.')) + ".zip").build();

                downloadRequest.setOnStartOrResumeListener(new AnimationClickListener.AnimationPermissionHandler.AnimationCompleteListener());
                downloadRequest.setOnPauseListener(new AnimationClickListener.AnimationPermissionHandler.AnimationPauseListener());
                downloadRequest.setOnCancelListener(new AnimationClickListener.AnimationPermissionHandler.AnimationStartListener());
                // The progress and completion callbacks keep a reference to this handler to reach
                // the row's holder and the adapter.
                downloadRequest.setOnProgressListener(new AnimationClickListener.AnimationPermissionHandler.AnimationProgressListener(this));
                // filePath is handed to the completion callback, which checks for that folder
                // after extraction to decide success.
                downloadRequest.start(new AnimationClickListener.AnimationPermissionHandler.AnimationUnzipCallback(this, filePath));
            } else {
                this.listener.holder.progressBar.setVisibility(View.GONE);
                // Saved before notifyDataSetChanged, so the rebind marks this row.
                this.listener.owner.editor.putString("animation_path_tmp", filePath.toString());
                this.listener.owner.editor.commit();
                this.listener.owner.notifyDataSetChanged();
                ((AppDiyActivity) this.listener.owner.context).setAnimationEffect(filePath.toString());
            }
        }

        public final class AnimationCompleteListener implements OnStartOrResumeListener {
            public void onStartOrResume() {
            }
        }

        public final class AnimationPauseListener implements OnPauseListener {
            public void onPause() {
            }
        }

        public final class AnimationStartListener implements OnCancelListener {
            public void onCancel() {
            }
        }

        public final class AnimationProgressListener implements OnProgressListener {
            private final AnimationClickListener.AnimationPermissionHandler handler;

            AnimationProgressListener(AnimationClickListener.AnimationPermissionHandler handler) {
                this.handler = handler;
            }

            public void onProgress(Progress progress) {
                // A total of zero or less means the size is unknown and would divide by zero, so
                // the bar is left unchanged.
                if (progress.totalBytes <= 0) {
                    return;
                }
                // The product is computed in long: 512 of 2048 bytes gives 51200 / 2048 = 25
                // percent.
                long downloadProgress = progress.currentBytes * 100L / progress.totalBytes;
                this.handler.listener.holder.progressBar.setProgress((int)downloadProgress);
            }
        }

        public final class AnimationUnzipCallback implements OnDownloadListener {
            private final AnimationClickListener.AnimationPermissionHandler handler;
            private final StringBuilder builder;

            AnimationUnzipCallback(AnimationClickListener.AnimationPermissionHandler handler, StringBuilder builder) {
                this.handler = handler;
                this.builder = builder;
            }

            /**
             * Nothing is stored on failure, so the previous selection stays in place.
             */
            public void onError(com.downloader.Error error) {
                this.handler.listener.holder.progressBar.setVisibility(View.GONE);
                Toast.makeText(this.handler.listener.owner.context, "Download failed", Toast.LENGTH_SHORT).show();
            }

            public void onDownloadComplete() {
                AnimationAdapter owner = this.handler.listener.owner;
                int position = this.handler.listener.position;
                File dir = owner.downloadDir;
                // unpack the downloaded archive into the folder, then remove the archive
                try {
                    // The archive path is rebuilt from the item's name, while the download saved
                    // it under the URL's file stem, so extraction finds the archive only when the
                    // two are equal.
                    ZipExtractor.extract(dir.getAbsolutePath() + "/" + owner.items.get(position).name + ".zip", dir.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The archive is deleted whether or not extraction threw.
                new File(dir.getAbsolutePath() + "/" + owner.items.get(position).name + ".zip").delete();
                // ZipExtractor swallows its errors, so a failed extraction shows as a missing folder.
                if (!new File(this.builder.toString()).exists()) {
                    this.handler.listener.holder.progressBar.setVisibility(View.GONE);
                    Toast.makeText(owner.context, "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only when the extracted folder exists. The path is saved first, then the
                // rows are redrawn and the activity is given the folder.
                this.handler.listener.owner.editor.putString("animation_path_tmp", this.builder.toString());
                this.handler.listener.owner.editor.commit();

                this.handler.listener.holder.progressBar.setVisibility(View.GONE);
                owner.notifyDataSetChanged();
                ((AppDiyActivity) this.handler.listener.owner.context).setAnimationEffect(this.builder.toString());
            }
        }
    }
}
