/*
 * Applies a chosen background after the permission step. It saves the selection in preferences,
 * makes sure the DIYBackground folder exists, and either downloads the image or reuses a copy
 * already on disk. Both branches decode the local file with Glide, hand the bitmap to the
 * AppDiyActivity, dismiss the progress dialog, and refresh the adapter and the activity's theme
 * list. All shared state lives in the owning adapter, whose backgroundPath this class sets. The
 * work runs in onPermissionsDenied, while onDialogResult does nothing.
 */
package app.diy;

import callbacks.ActionCallback;
import app.diy.background.AnimatedPickerFragment;
import app.model.BackgroundItem;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper.PermissionResultListener;

import java.io.File;

public final class PermissionCallback implements PermissionResultListener {

    public final DiyBackgroundAdapter adapter;
    public final BackgroundItem item;

    public PermissionCallback(DiyBackgroundAdapter adapter, BackgroundItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * The dialog result is ignored here.
     */
    @Override
    public void onDialogResult(boolean b) {

    }

    @Override
    public void onPermissionsDenied() {

        DiyBackgroundAdapter adapter = this.adapter;
        // Marks a static background as chosen and clears any GIF choice and both blur values, so
        // the preview starts unblurred; commit writes synchronously before the file work below.
        adapter.editor.putBoolean("bg_select", true);
        adapter.editor.putBoolean("gif_select", false);
        adapter.editor.putString("bg_name_tmp", item.imagePath);
        adapter.editor.putString("from_bg", "sdcard");
        adapter.editor.putInt("blur_progress", 0);
        adapter.editor.putInt("blur_progress_per", 0);
        adapter.editor.putString("gif_name_tmp", "");
        adapter.editor.commit();
        // The animated picker's adapter is static and may be null, so it is refreshed only when
        // present.
        if (AnimatedPickerFragment.adapter != null) {
            AnimatedPickerFragment.adapter.notifyDataSetChanged();
        }
        String mainPath = OnlineDataPaths.getMainPath();
        (new File(OnlineDataPaths.getMainPath())).mkdirs();
        (new File(mainPath + "DIYBackground")).mkdirs();
        // Only the file name is kept, so an imagePath like a/b/c.png becomes the main path plus
        // DIYBackground/c.png; with no slash, lastIndexOf gives -1 and the whole path is used.
        adapter.backgroundPath = OnlineDataPaths.getMainPath() + "DIYBackground" + "/" + item.imagePath.substring(item.imagePath.lastIndexOf('/') + 1);
        // childPath starts with a slash and is used both for the existence check and as the
        // download file name.
        String childPath = "/" + (new File(item.imagePath)).getName();
        if (!((new File(OnlineDataPaths.getMainPath() + "DIYBackground", childPath))).exists()) {

            // The dialog is made non-cancellable so it cannot be dismissed while the download
            // runs.
            if (adapter.progressDialog != null) {
                ((Dialog) adapter.progressDialog.delegate).setCancelable(false);
                ((Dialog) adapter.progressDialog.delegate).create();
                (((Dialog) adapter.progressDialog.delegate)).show();
            }

            // The remote URL is the saved BASE_URL prefix joined with the item's imagePath.
            String startDownloadPath = adapter.preferences.getString("BASE_URL", "") + item.imagePath;
            String outputFolder = OnlineDataPaths.getMainPath() + "DIYBackground";
            String fileName = childPath;

            ANRequest.DownloadBuilder downloadRequestBuilder = AndroidNetworking.download(
                    startDownloadPath,
                    outputFolder,
                    fileName
            );

            downloadRequestBuilder.setTag("downloadTest");
            // Tagged and set to immediate priority so the request is scheduled ahead of
            // lower-priority ones.
            downloadRequestBuilder.setPriority(Priority.IMMEDIATE);
            ANRequest downloadRequest = downloadRequestBuilder.build();

            ProgressListener progressListener = new ProgressListener();
            downloadRequest.setDownloadProgressListener(progressListener);

            downloadRequest.startDownload(new DownloadListener() {

                @Override
                public void onError(ANError error) {
                    // getMessage may return null; String.valueOf turns that into text for the log.
                    Log.w("msg", String.valueOf(error.getMessage()));
                    if (adapter.progressDialog != null) {
                        (((Dialog) adapter.progressDialog.delegate)).dismiss();
                    }
                    DiyBackgroundAdapter target = adapter;
                    // An interstitial is still offered on failure, but no background is applied.
                    target.analytics.maybeShowFull(target.context, "SimpleBgFull", new ActionCallback(14));
                }

                @Override
                public void onDownloadComplete() {
                    Log.w("msg", "DownloadListener== ");
                    DiyBackgroundAdapter target = adapter;
                    // The bitmap is decoded from backgroundPath, which points at the same folder
                    // and file name the download just wrote.
                    target.analytics.maybeShowFull(target.context, "SimpleBgFull", new ActionCallback(14));
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(target.context).asBitmap().load(target.backgroundPath);
                    requestBuilder.into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object o, Transition anim) {
                            Bitmap bitmap = (Bitmap) o;
                            Log.w("msg", "onResourceReady");
                            ((AppDiyActivity) adapter.context).setBackgroundBitmap(bitmap);
                        }
                    });
                    if (target.progressDialog != null) {
                        ((Dialog) target.progressDialog.delegate).dismiss();
                    }
                    target.notifyDataSetChanged();
                    OnlineDataPaths.reloaded = false;
                    ((AppDiyActivity) target.context).refreshThemeList();
                    try {
                        if (target.progressDialog != null) {
                            (((Dialog) target.progressDialog.delegate)).dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            // The file already exists, so there is no download or progress dialog and the image is
            // decoded straight from disk.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(adapter.context).asBitmap().load(adapter.backgroundPath);
            requestBuilder.into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object o, Transition anim) {
                        Bitmap bitmap = (Bitmap) o;
                        Log.w("msg", "onResourceReady");
                        ((AppDiyActivity) adapter.context).setBackgroundBitmap(bitmap);
                    }
                });
            if (adapter.progressDialog != null) {
                ((Dialog) adapter.progressDialog.delegate).dismiss();
            }
            adapter.notifyDataSetChanged();
            OnlineDataPaths.reloaded = false;
            ((AppDiyActivity) adapter.context).refreshThemeList();
        }

        // These run immediately in both branches, so bg_bitmap_tmp is stored before any download
        // has finished.
        KeyboardBackgroundUtils.customBackgroundSet = true;
        adapter.editor.putString("bg_bitmap_tmp", adapter.backgroundPath);
        adapter.editor.commit();
    }
}
