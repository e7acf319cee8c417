/*
 * Handles a tap on a falling-item thumbnail by recording a chosen file path under the
 * "falling_path" preference, then rebinding the list and refreshing the keyboard view. Position 0
 * clears that preference. Any other position opens a storage-write permission dialog, and its
 * callback either reuses a file already on disk or downloads it while showing progress in the
 * row's CircleProgressBar. Every outcome writes through the adapter's shared editor and calls
 * notifyDataSetChanged, so onBindViewHolder moves the check mark. The nested listeners reach the
 * row and the adapter through the chain callback, listener, holder and adapter.
 */
package app.falling;

import android.content.SharedPreferences;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import callbacks.ActionCallback;

import java.io.File;

//Manage click event for falling item
public final class FallingItemClickListener implements View.OnClickListener {
    /**
     * Adapter that supplies the editor, the items, the activity and the ad manager used by every
     * outcome.
     */
    public final FallingListAdapter adapter;
    /**
     * Row index captured at bind time; it indexes items to find the file URL.
     */
    public final int position;
    public final FallingListAdapter.FallingViewHolder holder;

    public FallingItemClickListener(FallingListAdapter adapter, int position, FallingListAdapter.FallingViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // Set before either branch, so even clearing the path marks the background as custom.
        KeyboardBackgroundUtils.customBackgroundSet = true;
        FallingListAdapter fallingAdapter = adapter;
        // Item 0 triggers no download; it stores an empty path instead.
        if (this.position == 0) {
            try {
                SharedPreferences.Editor editor = fallingAdapter.editor;
                editor.putString("falling_path", "");
                // commit writes synchronously before the list is rebound and the keyboard view
                // refreshed.
                fallingAdapter.editor.commit();
                adapter.notifyDataSetChanged();
                MyAppInputView.refresh();
            } catch (Exception e) {
            }
        } else {
            // Other items first need write access to external storage; the outcome arrives in
            // PermissionGrantedCallback.
            PermissionHelper.showPermissionDialog(0, fallingAdapter.activity, new PermissionGrantedCallback(this), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }

    /**
     * Receives the dialog outcome; the fetch-or-reuse work runs from onPermissionsDenied.
     */
    public final class PermissionGrantedCallback implements PermissionHelper.PermissionResultListener {
        public final FallingItemClickListener listener;

        public PermissionGrantedCallback(FallingItemClickListener adapter) {
            this.listener = adapter;
        }

        @Override // PermissionHelper.PermissionResultListener
        public final void onPermissionsDenied() {
            FallingItemClickListener bgIt = listener;
            FallingListAdapter fallingAdapter = bgIt.adapter;
            // mkdir creates only the final directory level.
            if (!fallingAdapter.downloadDir.exists()) {
                fallingAdapter.downloadDir.mkdir();
            }
            StringBuilder fileName = new StringBuilder();
            fileName.append(OnlineDataPaths.getFallingFilePath());
            // Keeps the leading slash: a URL ending in .../flakes/snow.gif gives "/snow.gif",
            // which is appended to the falling directory path. A URL with no '/' makes lastIndexOf
            // return -1, and substring then throws.
            String name = fallingAdapter.items.get(bgIt.position).fileUrl.substring(fallingAdapter.items.get(bgIt.position).fileUrl.lastIndexOf('/'));
            fileName.append(name);
            // A file of that name already on disk is reused with no network call.
            if (new File(fileName.toString()).exists()) {
                bgIt.holder.progressBar.setVisibility(View.GONE);
                SharedPreferences.Editor editor = fallingAdapter.editor;
                editor.putString("falling_path", fileName.toString());
                fallingAdapter.editor.commit();
                fallingAdapter.notifyDataSetChanged();
                MyAppInputView.refresh();
                return;
            }
            String url = fallingAdapter.items.get(bgIt.position).fileUrl;
            bgIt.holder.progressBar.setVisibility(View.VISIBLE);
            // The download is saved under the same directory and name that were checked above, so
            // the file lands at fileName.
            ANRequest.DownloadBuilder downloadBuilder = AndroidNetworking.download(url, OnlineDataPaths.getFallingFilePath(), name);
            downloadBuilder.setTag("downloadTest");
            downloadBuilder.setPriority(Priority.MEDIUM);
            ANRequest request = downloadBuilder.build();
            // The progress listener and the completion listener both hold this callback, which
            // lets them reach the row's progress bar and the adapter.
            request.setDownloadProgressListener(new DownloadProgressListener(this));
            // fileName is handed over so that completion stores the exact path that was tested for
            // existence.
            request.startDownload(new FallingDownloadListener(this, fileName));
        }

        @Override // PermissionHelper.PermissionResultListener
        public final void onDialogResult(boolean result) {
        }

        public final class DownloadProgressListener implements com.androidnetworking.interfaces.DownloadProgressListener {
            public final PermissionGrantedCallback callback;

            public DownloadProgressListener(PermissionGrantedCallback callback) {
                this.callback = callback;
            }

            @Override // DownloadProgressListener
            public final void onProgress(long bytesDownloaded, long totalBytes) {
                // Skips updates while the total size is zero or unknown, which avoids division by
                // zero. The long product avoids int overflow: 512 of 2048 bytes gives 51200 / 2048
                // = 25 percent.
                if (totalBytes > 0) {
                    this.callback.listener.holder.progressBar.setProgress((int) ((bytesDownloaded * 100) / totalBytes));
                }
            }
        }

        public final class FallingDownloadListener implements DownloadListener {
            public final PermissionGrantedCallback callback;
            public final StringBuilder builder;

            public FallingDownloadListener(PermissionGrantedCallback permissionGrantedCallback, StringBuilder sb) {
                this.callback = permissionGrantedCallback;
                this.builder = sb;
            }

            @Override // DownloadListener
            public final void onError(ANError aNError) {
                // On failure the progress bar is hidden and no path is saved.
                this.callback.listener.holder.progressBar.setVisibility(View.GONE);
                FallingListAdapter fallingAdapter = this.callback.listener.adapter;
                fallingAdapter.eventLogger.maybeShowFull(fallingAdapter.activity, "FallingFull", new ActionCallback(14));
            }

            @Override // DownloadListener
            public final void onDownloadComplete() {
                FallingItemClickListener bgItem = this.callback.listener;
                bgItem.holder.progressBar.setVisibility(View.GONE);
                FallingListAdapter fallingAdapter = bgItem.adapter;
                SharedPreferences.Editor editor = fallingAdapter.editor;
                editor.putString("falling_path", this.builder.toString());
                bgItem.adapter.editor.commit();
                fallingAdapter.notifyDataSetChanged();
                MyAppInputView.refresh();
                // Runs after the keyboard refresh, with the same tag and ActionCallback code as
                // onError.
                FallingListAdapter fallingAdapter2 = this.callback.listener.adapter;
                fallingAdapter2.eventLogger.maybeShowFull(fallingAdapter2.activity, "FallingFull", new ActionCallback(14));
            }
        }
    }
}
