/*
 * Finds or downloads the file for the tapped falling-effect row, in the listener's
 * onPermissionsDenied. It builds the local path from OnlineDataPaths.getFallingFilePath() plus the
 * URL's last '/' segment. If that file exists it is saved and applied at once; otherwise
 * AndroidNetworking downloads it there, with FallingProgressListener and FallingDownloadCallback
 * reporting back.
 */
package colorsettings;

import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;


import java.io.File;

public final class FallingPermissionCallback implements PermissionHelper.PermissionResultListener {
    public final FallingClickListener outer;

    public FallingPermissionCallback(FallingClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onPermissionsDenied() {
        // The directory made here is the adapter's cacheDir; the file itself is looked up and
        // saved under getFallingFilePath().
        if (!this.outer.adapter.cacheDir.exists()) {
            this.outer.adapter.cacheDir.mkdir();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(OnlineDataPaths.getFallingFilePath());
        // The segment keeps its slash, e.g. "/snow.png"; a fileUrl without '/' throws
        // StringIndexOutOfBoundsException here, since nothing catches it.
        stringBuilder.append(this.outer.adapter.items.get(this.outer.position).fileUrl.substring(this.outer.adapter.items.get(this.outer.position).fileUrl.lastIndexOf('/')));
        String fullPath = stringBuilder.toString();
        if (new File(fullPath).exists()) {

            this.outer.holder.progressBar.setVisibility(View.GONE);

            this.outer.adapter.editor.putString("falling_path_tmp", stringBuilder.toString());
            this.outer.adapter.editor.commit();
            this.outer.adapter.notifyDataSetChanged();
            ((AppDiyActivity) this.outer.adapter.context).setSnowEffect(stringBuilder.toString());
            return;


        }
        String url = this.outer.adapter.items.get(this.outer.position).fileUrl;
        this.outer.holder.progressBar.setVisibility(View.VISIBLE);
        ANRequest.DownloadBuilder requestBuilder = AndroidNetworking.download(url, OnlineDataPaths.getFallingFilePath(), this.outer.adapter.items.get(this.outer.position).fileUrl.substring(this.outer.adapter.items.get(this.outer.position).fileUrl.lastIndexOf('/')));
        // The tag lets AndroidNetworking cancel requests by name; font downloads use the same tag.
        requestBuilder.setTag("downloadTest");
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest downloadRequest = requestBuilder.build();

        downloadRequest.setDownloadProgressListener(new FallingProgressListener(this));
        // The same StringBuilder is handed over so completion stores exactly the path checked
        // above.
        downloadRequest.startDownload(new FallingDownloadCallback(this, stringBuilder));

    }

    @Override
    public void onDialogResult(boolean dialogClicked) {

    }
}
