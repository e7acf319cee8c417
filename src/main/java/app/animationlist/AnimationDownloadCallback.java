/*
 * Finishes a download started by AnimationPermissionCallback. On success it unzips the archive
 * into the adapter's download folder and stores the folder path if it now exists. It then deletes
 * the archive, hides the progress bar, rebinds the list and refreshes the keyboard view. It
 * reaches the adapter, the tapped position and the holder through the permission callback's
 * listener. Both outcomes end by showing the "AnimationFull" ad.
 */
package app.animationlist;

import android.view.View;
import android.widget.Toast;

import callbacks.ActionCallback;

import com.downloader.OnDownloadListener;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

import model.SoundItem;

import zip.ZipExtractor;

import java.io.File;
import java.util.ArrayList;

public final class AnimationDownloadCallback implements OnDownloadListener {
    public final AnimationPermissionCallback permissionCallback;
    /**
     * Holds the animation folder path that the permission callback built. Its existence after
     * unzipping decides whether the path is stored.
     */
    public final StringBuilder builder;

    public AnimationDownloadCallback(AnimationPermissionCallback permissionCallback,
            StringBuilder builder) {
        this.permissionCallback = permissionCallback;
        this.builder = builder;
    }

    /**
     * Shows the same ad placement as success, but stores no path, hides the progress bar and
     * reports the failure.
     */
    @Override
	public void onError(com.downloader.Error error) {
        AnimationAdapter adapter = permissionCallback.listener.adapter;

        permissionCallback.listener.holder.progressBar.setVisibility(View.GONE);
        Toast.makeText(adapter.activity, "Download failed", Toast.LENGTH_SHORT).show();

        ActionCallback actionCallback = new ActionCallback(12);
        adapter.adManager.showAd(adapter.activity, "AnimationFull", actionCallback);
	}

    @Override
    public void onDownloadComplete() {
        AnimationItemClickListener listener = permissionCallback.listener;

        int action = listener.action;
        AnimationAdapter adapter = listener.adapter;

        ArrayList<SoundItem> animations = adapter.animations;
        File downloadDir = adapter.downloadDir;

        try {
            // The archive path is made from the item's name field plus ".zip", and it unzips into
            // the same folder.
            ZipExtractor.extract(
                downloadDir.getAbsolutePath() + "/"
                + animations.get(action).name
                + ".zip", downloadDir.getAbsolutePath());
            // The path is stored only when unzipping made the animation's folder (extract logs
            // its own failures and does not throw).
            if (new File(builder.toString()).exists()) {
                listener.adapter.prefsEditor.putString("animation_path", builder.toString());
                listener.adapter.prefsEditor.commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The archive is deleted whether or not extraction succeeded.
        new File(downloadDir.getAbsolutePath() + "/"
                + animations.get(action).name + ".zip").delete();

        listener.holder.progressBar.setVisibility(View.GONE);

        // Rebinding the whole list moves the selection mark to the newly stored path.
        listener.adapter.notifyDataSetChanged();

        MyAppInputView.refresh();

        AnimationAdapter adapter2 = listener.adapter;

        ActionCallback actionCallback = new ActionCallback(12);
        adapter2.adManager.showAd(adapter2.activity, "AnimationFull", actionCallback);
    }
}
