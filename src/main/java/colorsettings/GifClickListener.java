/*
 * Handles a tap on an animated-background row: it asks PermissionHelper for write-storage
 * permission with a GifSelectCallback, and the selection work runs in that callback's
 * onPermissionsDenied. That method writes the choice to preferences and shows a loading dialog. It
 * then downloads up to three files (the GIF, its big preview and its small preview) from
 * "BASE_URL" plus each entry path into the main path's "DIYGIFBackground" folder, skipping files
 * that already exist. The big preview decides when the flow ends: if it is already on disk the
 * image is applied at once, otherwise BgDownloadCallback applies it after the download. The
 * adapter's fields and the static flags in OnlineDataPaths and KeyboardBackgroundUtils are the
 * shared state.
 */
package colorsettings;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import app.diy.background.DiyBackgroundFragment;
import app.dialog.LoadingDialog;
import callbacks.ActionCallback;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;

public final class GifClickListener implements View.OnClickListener {
    public final GifAdapter adapter;
    /**
     * Fixed when the row was bound; every lookup into gifItems in the callback uses this index.
     */
    public final int position;

    public GifClickListener(GifAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Request code 0 with a single permission; nothing is selected until the helper calls back
        // into GifSelectCallback.
        PermissionHelper.showPermissionDialog(0, this.adapter.host, new GifSelectCallback(this), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    public final class GifSelectCallback implements PermissionHelper.PermissionResultListener {
        public final GifClickListener listener;

        public GifSelectCallback(GifClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDialogResult(boolean success) {
        }

        @Override
        public void onPermissionsDenied() {
            // Setting gif_select and clearing bg_select keeps the GIF and static background
            // choices apart in preferences; commit writes synchronously, so the keyboard can read
            // the values before any download finishes.
            this.listener.adapter.editor.putBoolean("gif_select", true);
            this.listener.adapter.editor.putBoolean("bg_select", false);
            this.listener.adapter.editor.putString("gif_name_tmp", this.listener.adapter.gifItems.get(this.listener.position).name);
            this.listener.adapter.editor.putString("from_bg", "sdcard");
            this.listener.adapter.editor.commit();
            this.listener.adapter.gifDir = new File(new StringBuilder(String.valueOf(OnlineDataPaths.getMainPath())).append("DIYGIFBackground").toString());
            this.listener.adapter.gifDir.mkdirs();
            AppDiyActivity activity = this.listener.adapter.bridge.parent.activity;
            try {
                // The dialog is built only once per activity and then reused. It is made
                // non-cancelable so the user cannot dismiss it while the big preview is loading;
                // any exception while building or showing it is swallowed so the selection still
                // goes on.
                if (activity.loadingDialog == null) {
                    activity.loadingDialog = new LoadingDialog(activity);
                    ((TextView) activity.loadingDialog.dialog.findViewById(2131429205)).setText("Downloading Gif Bg...");
                    activity.loadingDialog.prepare();
                    activity.loadingDialog.dialog.setCancelable(false);
                }
                // Showing a dialog on an activity that is finishing can fail, so it is shown only
                // while the activity is still active.
                if (!activity.isFinishing()) {
                    LoadingDialog loadingDialog = activity.loadingDialog;
                    if (loadingDialog != null) {
                        Dialog dialog = loadingDialog.dialog;
                        dialog.create();
                        dialog.show();
                    }
                }
            } catch (Exception e) {
            }
            // If gifPath is "Animated/cat.gif", lastpart is "/cat.gif". The stored path is then
            // ".../DIYGIFBackground/cat.gif", and the download saves "cat.gif" (slashes removed)
            // into urlPath, so both name the same file.
            String lastpart = this.listener.adapter.gifItems.get(this.listener.position).gifPath.replace("Animated", "");
            String dirPath = new StringBuilder(String.valueOf(OnlineDataPaths.getMainPath())).append("DIYGIFBackground").toString();
            new File(dirPath).mkdir();
            File resultFile = new File(dirPath, lastpart);
            this.listener.adapter.editor.putString("gif_bg_image", dirPath + lastpart);
            this.listener.adapter.editor.commit();
            String urlPath = new StringBuilder(String.valueOf(OnlineDataPaths.getMainPath())).append("DIYGIFBackground/").toString();
            // Set before any download completes, so readers of this flag see a custom background
            // even while files are still missing.
            KeyboardBackgroundUtils.customBackgroundSet = true;
            // The GIF download's callbacks do nothing, so no later step waits for it; it runs
            // alongside the preview downloads.
            if (!resultFile.exists()) {
                AndroidNetworking.download(this.listener.adapter.prefs.getString("BASE_URL", "") + this.listener.adapter.gifItems.get(this.listener.position).gifPath, urlPath, lastpart.replace("/", "")).setTag("downloadTest").setPriority(Priority.IMMEDIATE).build().setDownloadProgressListener(new GifProgressListener()).startDownload(new GifDownloadCallback());
            }
            // Built the same way as the GIF path and stored under two keys; BgDownloadCallback
            // reads this field later, so it must be set before that download starts.
            this.listener.adapter.bgPath = new StringBuilder(String.valueOf(OnlineDataPaths.getMainPath())).append("DIYGIFBackground").append(this.listener.adapter.gifItems.get(this.listener.position).bigPreviewPath.replace("Animated", "")).toString();
            File file = new File(new StringBuilder(String.valueOf(OnlineDataPaths.getMainPath())).append("DIYGIFBackground").toString(), this.listener.adapter.gifItems.get(this.listener.position).bigPreviewPath.replace("Animated", ""));
            this.listener.adapter.editor.putString("keyboard_gif_bigPreview", this.listener.adapter.bgPath);
            this.listener.adapter.editor.putString("bg_bitmap_tmp", this.listener.adapter.bgPath);
            this.listener.adapter.editor.commit();
            // When the big preview already exists, the finishing steps (load image, dismiss
            // dialog, refresh ticks, set reloaded) run here at once; otherwise
            // BgDownloadCallback.onDownloadComplete repeats them after the download.
            if (!file.exists()) {
                AndroidNetworking.download(this.listener.adapter.prefs.getString("BASE_URL", "") + this.listener.adapter.gifItems.get(this.listener.position).bigPreviewPath, urlPath, this.listener.adapter.gifItems.get(this.listener.position).bigPreviewPath.replace("Animated", "").replace("/", "")).setTag("downloadTest").setPriority(Priority.MEDIUM).build().setDownloadProgressListener(new BgProgressListener()).startDownload(new BgDownloadCallback(this));
            } else {
                ((AppDiyActivity) this.listener.adapter.host).loadImage(this.listener.adapter.bgPath);
                AppDiyActivity activity1 = this.listener.adapter.bridge.parent.activity;
                try {
                    LoadingDialog loadingDialog = activity1.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dialog.dismiss();
                    }
                } catch (Exception e) {
                }
                this.listener.adapter.notifyDataSetChanged();
                OnlineDataPaths.reloaded = true;
            }
            // The small preview path is stored even if its download is still pending or later
            // fails.
            this.listener.adapter.editor.putString("keyboard_gif_smallPreview", new StringBuilder(String.valueOf(OnlineDataPaths.getMainPath())).append("DIYGIFBackground").append(this.listener.adapter.gifItems.get(this.listener.position).smallPreviewPath.replace("Animated", "")).toString());
            this.listener.adapter.editor.commit();
            String resultpath = this.listener.adapter.gifItems.get(this.listener.position).smallPreviewPath.replace("Animated", "");
            if (!new File(new StringBuilder(String.valueOf(OnlineDataPaths.getMainPath())).append("DIYGIFBackground").toString(), resultpath).exists()) {
                AndroidNetworking.download(this.listener.adapter.prefs.getString("BASE_URL", "") + this.listener.adapter.gifItems.get(this.listener.position).smallPreviewPath, urlPath, resultpath.replace("/", "")).setTag("downloadTest").setPriority(Priority.IMMEDIATE).build().setDownloadProgressListener(new PreviewProgressListener()).startDownload(new PreviewDownloadCallback());
            }
            // Clearing bg_name_tmp and refreshing the background list removes that list's tick;
            // the null check covers the case where that adapter has not been created.
            AppDiyActivity.putStringPref("bg_name_tmp", "");
            if (DiyBackgroundFragment.sharedAdapter != null) {
                DiyBackgroundFragment.sharedAdapter.notifyDataSetChanged();
            }
        }

        class BgProgressListener implements DownloadProgressListener {
            BgProgressListener() {
            }

            @Override
            public void onProgress(long bytesDownloaded, long totalBytes) {
            }
        }

        /**
         * Either outcome dismisses the loading dialog and then calls maybeShowFull with the same
         * key. Only success applies bgPath and refreshes the GIF list, so after an error the
         * stored preferences still name the file that failed to download.
         */
        class BgDownloadCallback implements DownloadListener {
            GifSelectCallback callback;

            BgDownloadCallback(GifSelectCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onError(ANError error) {
                AppDiyActivity activity = this.callback.listener.adapter.bridge.parent.activity;
                try {
                    LoadingDialog loadingDialog = activity.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dialog.dismiss();
                    }
                } catch (Exception e) {
                }
                this.callback.listener.adapter.navigator.maybeShowFull(this.callback.listener.adapter.host, "AnimatedBgFull", new ActionCallback(11));
            }

            @Override
            public void onDownloadComplete() {
                ((AppDiyActivity) this.callback.listener.adapter.host).loadImage(this.callback.listener.adapter.bgPath);
                AppDiyActivity activity = this.callback.listener.adapter.bridge.parent.activity;
                try {
                    LoadingDialog loadingDialog = activity.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dialog.dismiss();
                    }
                } catch (Exception e) {
                }
                // reloaded is set before the list is refreshed, the reverse of the order used when
                // the file already existed.
                OnlineDataPaths.reloaded = true;
                this.callback.listener.adapter.notifyDataSetChanged();
                this.callback.listener.adapter.navigator.maybeShowFull(this.callback.listener.adapter.host, "AnimatedBgFull", new ActionCallback(11));
            }
        }

        class GifProgressListener implements DownloadProgressListener {
            GifProgressListener() {
            }

            @Override
            public void onProgress(long bytesDownloaded, long totalBytes) {
            }
        }

        class GifDownloadCallback implements DownloadListener {
            GifDownloadCallback() {
            }

            @Override
            public void onDownloadComplete() {
            }

            @Override
            public void onError(ANError error) {
            }
        }

        class PreviewProgressListener implements DownloadProgressListener {
            PreviewProgressListener() {
            }

            @Override
            public void onProgress(long bytesDownloaded, long totalBytes) {
            }
        }

        class PreviewDownloadCallback implements DownloadListener {
            PreviewDownloadCallback() {
            }

            @Override
            public void onDownloadComplete() {
            }

            @Override
            public void onError(ANError error) {
            }
        }
    }
}
