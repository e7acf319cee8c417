/*
 * Handles a tap on a sound cell: position 0 selects no sound and position 1 the default sound,
 * each saved to preferences before the list is redrawn. Any other position asks PermissionHelper
 * for the storage-write permission and hands the rest to SoundPermissionCallback, whose
 * onPermissionsDenied either selects a stored file or starts a download. During a download
 * SoundDownloadProgress drives the cell's progress bar, and SoundDownloadListener hides it,
 * selects the file on success and offers a full-screen ad. The nested classes reach the adapter,
 * position and holder through their chain of listener fields.
 */
package app.sounds;

import sound.SoundKeys;
import sound.SoundManager;
import model.SoundItem;
import app.keyboard.theme.SharedPrefs;

import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;
import java.util.ArrayList;

public final class SoundOptionClickListener implements View.OnClickListener {

    public final SoundListAdapter adapter;

    public final int index;

    public final SoundListAdapter.SoundViewHolder holder;

    public SoundOptionClickListener(SoundListAdapter adapter, int index, SoundListAdapter.SoundViewHolder holder) {
        this.adapter = adapter;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        SoundListAdapter listAdapter = adapter;
        // Every tap, whatever the position, sets isSoundExternal to true first.
        SharedPrefs.putBoolean2(adapter.activity,"isSoundExternal", true);
        if (index == 0) {
            SoundManager.getInstance()
                .setSoundOption(SoundKeys.NO_SOUND, -1);
            SharedPrefs.putString2(adapter.activity,"soundfrom","no_sound");
            // Redrawing the whole list lets every cell re-test its check mark against the new
            // selection.
            adapter.notifyDataSetChanged();
        } else if (index == 1) {
            SoundManager.getInstance()
                .setSoundOption(SoundKeys.DEFAULT_SOUND, -1);
            SharedPrefs.putString2(adapter.activity,"soundfrom","Default");
            adapter.notifyDataSetChanged();
        } else {
            // Request code 0; the callback, not this method, carries on with the chosen position.
            PermissionHelper.showPermissionDialog(0, listAdapter
                .activity, (new SoundOptionClickListener.SoundPermissionCallback(this)), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }

    public static final class SoundPermissionCallback implements PermissionHelper.PermissionResultListener {

        public final SoundOptionClickListener listener;

        public SoundPermissionCallback(SoundOptionClickListener listener) {
            this.listener = listener;
        }

        // Uses the sound file if it is already stored, otherwise downloads it first
        @Override
        public final void onPermissionsDenied() {
            SoundListAdapter adapter = listener.adapter;
            // mkdir creates only the last folder level, so a missing parent leaves the folder
            // uncreated.
            if (!adapter.soundFile.exists()) {
                adapter.soundFile.mkdir();
            }

            String saveAt = OnlineDataPaths.getSoundFilePath();
            ArrayList<SoundItem> sounds = adapter.sounds;
            int index = listener.index;
            // Same rule as the adapter, e.g. "a/b/tap.mp3" gives "/tap.mp3"; the leading slash
            // lets it be appended straight onto the sound path below.
            String fileName = sounds.get(index).fileUrl.substring(adapter.sounds.get(index).fileUrl.lastIndexOf('/'));
            boolean exists = (new File(saveAt + fileName)).exists();
            SoundListAdapter.SoundViewHolder holder = listener.holder;
            if (exists) {
                holder.progressBar.setVisibility(View.GONE);
                SoundManager.getInstance().setSoundFile(new File(OnlineDataPaths.getSoundFilePath(), fileName), 0);
                adapter.notifyDataSetChanged();
            } else {
                String soundUrl = adapter.sounds.get(index).fileUrl;
                holder.progressBar.setVisibility(View.VISIBLE);
                DownloadListener downloadListener = (DownloadListener) (new SoundDownloadListener(this, fileName));
                DownloadProgressListener progressListener = (DownloadProgressListener) (new SoundDownloadProgress(this));
                // Writes the file under the sound path with fileName; progress and completion come
                // back through the listeners attached next.
                ANRequest.DownloadBuilder builder = AndroidNetworking.download(soundUrl, OnlineDataPaths.getSoundFilePath(), fileName);
                builder.setTag("downloadTest");
                builder.setPriority(Priority.MEDIUM);
                ANRequest request = builder.build();
                request.setDownloadProgressListener(progressListener);
                request.startDownload(downloadListener);
            }

        }

        /**
         * Left empty, so a dialog result by itself changes nothing.
         */
        @Override
        public final void onDialogResult(boolean b) {
        }
    }

    /**
     * Ends a download: hides the cell's progress bar and offers a full-screen ad under "SoundFull"
     * whether the download worked or failed, selecting the file only on success.
     */
    public static final class SoundDownloadListener implements DownloadListener {

        public final SoundOptionClickListener.SoundPermissionCallback callback;

        public final String fileName;

        public SoundDownloadListener(SoundOptionClickListener.SoundPermissionCallback callback, String fileName) {
            this.callback = callback;
            this.fileName = fileName;
        }

        @Override
        public final void onError(ANError error) {
            this.callback.listener.holder.progressBar.setVisibility(View.GONE);
            SoundListAdapter adapterWeakRef = this.callback.listener.adapter;

            callbacks.ActionCallback fullAdOptions = new callbacks.ActionCallback(10);
            adapterWeakRef.adManager.maybeShowFull(adapterWeakRef.activity, "SoundFull", fullAdOptions);
        }

        @Override
        public final void onDownloadComplete() {
            this.callback.listener.holder.progressBar.setVisibility(View.GONE);
            // Points the key sound at the new file, then redraws so the check mark moves to that
            // cell.
            SoundManager.getInstance().setSoundFile(new File(OnlineDataPaths.getSoundFilePath(), this.fileName), 0);
            SoundListAdapter listAdapter = this.callback.listener.adapter;
            listAdapter.notifyDataSetChanged();
            listAdapter = this.callback.listener.adapter;

            callbacks.ActionCallback fullAdOptions = new callbacks.ActionCallback(10);
            listAdapter.adManager.maybeShowFull(listAdapter.activity, "SoundFull", fullAdOptions);
        }
    }

    public static final class SoundDownloadProgress implements DownloadProgressListener {

        public final SoundPermissionCallback callback;

        public SoundDownloadProgress(SoundPermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onProgress (long bytesDownload, long totalBytes) {
            // Skips unknown or zero totals, which also avoids dividing by zero.
            if (totalBytes > 0L) {
                // Multiplies before dividing in long arithmetic so small fractions survive, e.g.
                // 512 of 2048 bytes gives 51200 / 2048 = 25.
                int downloadProgress = (int) (bytesDownload * 100L / totalBytes);

                SoundPermissionCallback permissionCallback = this.callback;
                permissionCallback.listener.holder.progressBar.setProgress(downloadProgress);
            }
        }
    }
}
