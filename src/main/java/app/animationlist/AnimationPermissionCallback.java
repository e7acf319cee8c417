/*
 * Applies or downloads the tapped animation once the permission helper calls back. It builds the
 * expected folder path from the item's URL. If that folder exists, it stores the path and
 * refreshes at once. Otherwise it shows the progress bar and starts a download whose progress and
 * completion go to DownloadProgressListener and AnimationDownloadCallback. The listener field
 * links every later callback back to the adapter, position and holder.
 */
package app.animationlist;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;

import java.io.File;

/** Applies the chosen animation, downloading it first when it is not stored yet. */
public final class AnimationPermissionCallback implements PermissionHelper.PermissionResultListener {
    public final AnimationItemClickListener listener;

    public AnimationPermissionCallback(AnimationItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This callback is where both the apply path and the download path run.
     */
    @Override
    public void onPermissionsDenied() {
        AnimationAdapter adapter = listener.adapter;

        // mkdir creates only the last level, so the parent of downloadDir must already exist.
        if (!adapter.downloadDir.exists()) {
            adapter.downloadDir.mkdir();
        }

        StringBuilder builder = new StringBuilder();
        // Appends the URL tail from the last character 47 up to just before the last character 46.
        // For a tail "X.zip" it adds "X". If the last character 46 comes before the last character
        // 47, substring throws.
        builder.append(OnlineDataPaths.getAnimationFilePath()).append(
                adapter.animations.get(listener.action).fileUrl.substring(
                        adapter.animations.get(listener.action).fileUrl.lastIndexOf(47),
                        adapter.animations.get(listener.action).fileUrl.lastIndexOf(46)));
        // An existing folder means the animation was already unzipped, so no download is needed.
        boolean exists = new File(builder.toString()).exists();

        if (exists) {
            this.listener.holder.progressBar.setVisibility(View.GONE);

            adapter.prefsEditor.putString("animation_path", builder.toString());
            adapter.prefsEditor.commit();

            adapter.notifyDataSetChanged();
            MyAppInputView.refresh();

        } else {
            this.listener.holder.progressBar.setVisibility(View.VISIBLE);

            // The archive is saved into downloadDir under the same tail plus ".zip".
            DownloadRequest dismissHolder = PRDownloader.download(adapter.animations.get(
                                    listener.action).fileUrl, adapter.downloadDir.getAbsolutePath(),
                    adapter.animations.get(listener.action)
                            .fileUrl.substring(adapter.animations.get(listener.action)
                                    .fileUrl.lastIndexOf(47),
                        adapter.animations.get(listener.action)
                                .fileUrl.lastIndexOf(46)) + ".zip").build();

            dismissHolder.setOnStartOrResumeListener(new NoOpPauseListener());
            dismissHolder.setOnPauseListener(new NoOpErrorListener());
            dismissHolder.setOnCancelListener(new NoOpStartListener());
            dismissHolder.setOnProgressListener(new DownloadProgressListener(this));
            // The same builder is handed on, so the completion callback checks and stores exactly
            // this path.
            dismissHolder.start(new AnimationDownloadCallback(this, builder));
        }
    }

    @Override
    public void onDialogResult(boolean granted) {}
}
