/*
 * Permission callback that applies a tapped sparkle. If the file already sits in the sparkle
 * directory, it is selected at once. Otherwise it is downloaded there, with ProgressListener
 * updating the row and DownloadListener saving the selection when the download completes. All of
 * this work is done in onPermissionsDenied, while onDialogResult does nothing.
 */
package app.sparkle;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;
import android.view.View;

public final class SparkleDownloader implements PermissionHelper.PermissionResultListener {
    public final SparkleClickListener clickListener;

    public SparkleDownloader(SparkleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDialogResult(boolean granted) {
    }

    @Override
    public void onPermissionsDenied() {
        SparkleClickListener sparkleClickListener = this.clickListener;
        SparkleAdapter adapter = sparkleClickListener.adapter;
        if (!adapter.cacheDir.exists()) {
            // mkdir creates a single directory level.
            adapter.cacheDir.mkdir();
        }
        int position = sparkleClickListener.position;
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(OnlineDataPaths.getSparkleFilePath());
        // Character 47 is '/', so fileName keeps its leading slash, for example "/star.png", and
        // appends straight onto the directory path.
        String fileName = adapter.sparkles.get(position).fileUrl.substring(adapter.sparkles.get(position).fileUrl.lastIndexOf(47));
        pathBuilder.append(fileName);
        boolean exists = new File(pathBuilder.toString()).exists();
        SparkleAdapter.ViewHolder holder = sparkleClickListener.holder;
        if (exists) {
            holder.progress.setVisibility(View.GONE);
            adapter.editor.putString("sparkle_path", pathBuilder.toString());
            adapter.editor.commit();
            adapter.notifyDataSetChanged();
            MyAppInputView.reloadSparkle();
            // A file that is already present is reused without any network request.
            return;
        }
        String url = adapter.sparkles.get(position).fileUrl;
        holder.progress.setVisibility(View.VISIBLE);
        ANRequest.DownloadBuilder builder = AndroidNetworking.download(url, OnlineDataPaths.getSparkleFilePath(), fileName);
        // Every sparkle download shares the downloadTest tag.
        builder.setTag("downloadTest");
        builder.setPriority(Priority.MEDIUM);
        ANRequest request = builder.build();
        request.setDownloadProgressListener(new ProgressListener(this));

        // pathBuilder is passed on so the saved path matches the file written, and it is not
        // changed after this point.
        request.startDownload(new DownloadListener(this, pathBuilder));
    }
}
