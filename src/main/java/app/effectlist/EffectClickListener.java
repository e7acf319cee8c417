/*
 * Handles a tap on an effect cell. Position 0 turns effects off at once; any other position first
 * asks for storage write permission through PermissionHelper, and the selection work runs in
 * EffectPermissionCallback.onPermissionsDenied. That step saves the choice, then either points
 * effect_path at an effect already on disk or downloads the effect's zip with PRDownloader.
 * DownloadCallback unpacks and deletes the zip, saves the path and shows a full-screen ad, while
 * DownloadProgressListener drives the cell's progress bar. Each path ends with
 * notifyDataSetChanged and MyAppInputView.reloadEffect after the preferences are committed.
 */
package app.effectlist;

import android.content.SharedPreferences;
import android.view.View;

import com.downloader.Progress;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;

import ads.AdManager;

import diymodel.EffectItem;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;
import java.util.ArrayList;

import callbacks.ActionCallback;

import zip.ZipExtractor;

public final class EffectClickListener implements View.OnClickListener {
    public final EffectAdapter adapter;
    /**
     * Adapter position captured at bind time; used both as the effect_pos value and as the index
     * into effects.
     */
    public final int position;
    public final EffectAdapter.EffectViewHolder holder;

    public EffectClickListener(EffectAdapter effectAdapter, int position, EffectAdapter.EffectViewHolder effectViewHolder) {
        this.adapter = effectAdapter;
        this.position = position;
        this.holder = effectViewHolder;
    }

    @Override
    public final void onClick(View view) {
        EffectAdapter effectAdapter = this.adapter;
        int position = this.position;
        if (position == 0) {
            SharedPreferences.Editor editor = effectAdapter.prefsEditor;
            // Only the flag and position change; effect_path keeps its last value.
            editor.putBoolean("keyboard_effect_on", false);
            editor.putInt("effect_pos", position);
            // commit() writes synchronously, so the values are stored before reloadEffect runs
            // below.
            editor.commit();
            // Rebinding every cell moves the check icon to the newly stored effect_pos.
            effectAdapter.notifyDataSetChanged();
            MyAppInputView.reloadEffect();
            return;
        }
        // The callback keeps this listener, giving later steps the adapter, position and holder.
        PermissionHelper.showPermissionDialog(0, effectAdapter.activity, new EffectPermissionCallback(this),
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    public static final class EffectPermissionCallback implements PermissionHelper.PermissionResultListener {
        public final EffectClickListener clickListener;

        public EffectPermissionCallback(EffectClickListener effectClickListener) {
            this.clickListener = effectClickListener;
        }

        @Override
        public final void onDialogResult(boolean granted) {
        }

        @Override
        public final void onPermissionsDenied() {
            EffectClickListener effectClickListener = this.clickListener;
            EffectAdapter effectAdapter = effectClickListener.adapter;
            // The flag and position are committed before the file check, so the selection is
            // stored even while a download is still pending or if it fails.
            effectAdapter.prefsEditor.putBoolean("keyboard_effect_on", true);
            SharedPreferences.Editor editor = effectAdapter.prefsEditor;
            int position = effectClickListener.position;
            editor.putInt("effect_pos", position);
            effectAdapter.prefsEditor.commit();
            if (!effectAdapter.effectsDir.exists()) {
                // mkdir creates only the last path level, so the folder's parent is expected to
                // exist.
                effectAdapter.effectsDir.mkdir();
            }
            String dirPath = effectAdapter.effectsDir.getAbsolutePath();
            ArrayList<EffectItem> effects = effectAdapter.effects;
            String effectPath = dirPath + "/" + effects.get(position).name;
            // An existing file or folder at effectsDir/<name> is taken as an earlier finished
            // download and selected without downloading again.
            if (new File(effectPath).exists()) {
                String effectName = effectAdapter.effects.get(position).name;
                // This rebuilds the same path as the check above.
                effectPath = effectAdapter.effectsDir.getAbsolutePath() + "/" + effectName;
                effectAdapter.prefsEditor.putString("effect_path", effectPath);
                effectAdapter.prefsEditor.commit();
                effectAdapter.notifyDataSetChanged();
                MyAppInputView.reloadEffect();
                return;
            }
            // Effect not yet on disk: download its zip into the effects folder
            effectClickListener.holder.progressBar.setVisibility(View.VISIBLE);
            String downloadUrl = effectAdapter.effects.get(position).zipUrl;
            String targetDir = effectAdapter.effectsDir.getAbsolutePath();
            String fileName = effects.get(position).name + ".zip";
            // The zip is saved as effectsDir/name.zip; onDownloadComplete() in DownloadCallback later opens exactly
            // this path.
            DownloadRequest request = PRDownloader.download(downloadUrl, targetDir, fileName).build();
            // The start/resume, pause and cancel slots get listeners with empty bodies, so only
            // progress and completion affect the cell.
            EmptyDownloadErrorListener emptyDownloadErrorListener = new EmptyDownloadErrorListener();
            request.setOnStartOrResumeListener(emptyDownloadErrorListener);
            NoopDownloadListener downloadListener = new NoopDownloadListener();
            request.setOnPauseListener(downloadListener);
            EmptyDownloadStartListener emptyDownloadStartListener = new EmptyDownloadStartListener();
            request.setOnCancelListener(emptyDownloadStartListener);
            DownloadProgressListener downloadProgressListener = new DownloadProgressListener(this);
            request.setOnProgressListener(downloadProgressListener);
            // start() takes the completion listener; DownloadCallback reaches the adapter,
            // position and holder through this callback.
            request.start(new DownloadCallback(this));
        }

        /**
         * Completion callback of the download. onError() only shows the full-screen ad; onDownloadComplete() unpacks the
         * zip, removes it and selects the effect, then shows the same ad.
         */
        public static final class DownloadCallback implements OnDownloadListener {
            public final EffectPermissionCallback permissionCallback;

            public DownloadCallback(EffectPermissionCallback effectPermissionCallback) {
                this.permissionCallback = effectPermissionCallback;
            }

            @Override
            public final void onError(com.downloader.Error error) {
                EffectAdapter effectAdapter = this.permissionCallback.clickListener.adapter;
                ActionCallback adCallback = new ActionCallback(14);
                AdManager adManager = effectAdapter.helper;
                adManager.showFullScreenAd(effectAdapter.activity, "EffectFull", adCallback);
            }

            @Override
            public final void onDownloadComplete() {
                EffectPermissionCallback effectPermissionCallback = this.permissionCallback;
                EffectClickListener effectClickListener = effectPermissionCallback.clickListener;
                EffectAdapter effectAdapter = effectClickListener.adapter;
                int position = effectClickListener.position;
                ArrayList<EffectItem> effects = effectAdapter.effects;
                File file = effectAdapter.effectsDir;
                try {
                    String zipPath = file.getAbsolutePath() + "/" + effects.get(position).name + ".zip";
                    String targetDir = file.getAbsolutePath();
                    // Unpacks into effectsDir itself, so the archive's own entries decide the
                    // names; effect_path below assumes an entry named after the effect.
                    ZipExtractor.extract(zipPath, targetDir);
                }
                catch (Exception exception) {
                    // A failed extraction is only logged; the zip is still deleted and effect_path
                    // still saved below.
                    exception.printStackTrace();
                }
                String dirPath = file.getAbsolutePath();
                String effectName = effects.get(position).name;
                File zipFile = new File(dirPath + "/" + effectName + ".zip");
                // Removing the zip leaves only the extracted content in effectsDir.
                zipFile.delete();
                effectClickListener.holder.progressBar.setVisibility(View.GONE);
                String extractedName = effects.get(position).name;
                String effectPath = file.getAbsolutePath() + "/" + extractedName;
                SharedPreferences.Editor editor = effectAdapter.prefsEditor;
                editor.putString("effect_path", effectPath);
                editor.commit();
                // Preferences are committed before the grid rebinds and
                // MyAppInputView.reloadEffect runs.
                effectAdapter.notifyDataSetChanged();
                MyAppInputView.reloadEffect();
                // The adapter is fetched again through the callback chain; it is the same adapter
                // as effectAdapter above.
                EffectAdapter adAdapter = effectPermissionCallback.clickListener.adapter;
                ActionCallback adCallback = new ActionCallback(14);
                AdManager adManager = adAdapter.helper;
                adManager.showFullScreenAd(adAdapter.activity, "EffectFull", adCallback);
            }
        }

        /**
         * Turns PRDownloader byte counts into a 0 to 100 percent on the progress bar of the holder
         * that started the download.
         */
        public static final class DownloadProgressListener implements OnProgressListener {
            public final EffectPermissionCallback permissionCallback;

            public DownloadProgressListener(EffectPermissionCallback effectPermissionCallback) {
                this.permissionCallback = effectPermissionCallback;
            }

            @Override
            public final void onProgress(Progress progress) {
                // Multiplying before dividing keeps the result exact in long math: 512 of 2048
                // bytes gives 51200 / 2048 = 25. An unknown length of -1 or a length of 0 sets
                // no progress.
                if (progress.totalBytes > 0) {
                    int percent = (int) (progress.currentBytes * 100L / progress.totalBytes);
                    this.permissionCallback.clickListener.holder.progressBar.setProgress(percent);
                }
            }
        }

        /**
         * Cancelling a download runs nothing here, so the progress bar stays visible and
         * effect_path unchanged.
         */
        public static final class EmptyDownloadStartListener implements OnCancelListener {
            @Override
            public final void onCancel() {
            }
        }

        public static final class NoopDownloadListener implements OnPauseListener {
            @Override
            public final void onPause() {
            }
        }

        public static final class EmptyDownloadErrorListener implements OnStartOrResumeListener {
            @Override
            public final void onStartOrResume() {
            }
        }
    }
}
