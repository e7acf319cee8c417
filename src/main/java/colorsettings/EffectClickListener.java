/*
 * Handles a tap on an effect row and records the chosen effect in the adapter's preferences under
 * "effect_on_tmp", "effect_pos_tmp" and "effect_path_tmp". Tapping position 0 clears those keys at
 * once; any other position goes through PermissionHelper.showPermissionDialog, whose listener's
 * onPermissionsDenied does the selection. That step downloads <name>.zip with PRDownloader unless
 * the extracted folder already exists, unpacks it into the adapter's cacheDir, and on success
 * stores the folder path. Each path ends by committing and calling notifyDataSetChanged so rows
 * rebind with the new mark, and on success also calls selectionCallback and showEditorPanel.
 */
package colorsettings;

import android.view.View;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import zip.ZipExtractor;
import diymodel.EffectItem;

import java.io.File;
import java.util.ArrayList;

public final class EffectClickListener implements View.OnClickListener {
    public final EffectAdapter adapter;
    public final int position;
    public final EffectAdapter.EffectHolder holder;

    public EffectClickListener(EffectAdapter adapter, int position, EffectAdapter.EffectHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public final void onClick(View v) {
        // Set on every tap, including the "no effect" entry.
        KeyboardBackgroundUtils.customBackgroundSet = true;

        if (position == 0) {
            // Position 0 turns the effect off: the path is emptied and the position set to 0, so
            // the first row gets the mark on rebind.
            this.adapter.editor.putBoolean("effect_on_tmp", false);
            this.adapter.editor.putInt("effect_pos_tmp", position);
            this.adapter.editor.putString("effect_path_tmp", "");
            // commit stores the values before notifyDataSetChanged rebinds the rows that read
            // "effect_pos_tmp".
            this.adapter.editor.commit();
            this.adapter.notifyDataSetChanged();
            return;
        }

        PermissionHelper.showPermissionDialog(0,this.adapter.context, new PermissionHelper.PermissionResultListener() {
            @Override
            public void onPermissionsDenied() {
                EffectAdapter adapter = EffectClickListener.this.adapter;
                int pos = position;
                // The effect is flagged on and its position stored before the download. A failed
                // download or extraction turns them back off.
                adapter.editor.putBoolean("effect_on_tmp", true);
                adapter.editor.putInt("effect_pos_tmp", pos);
                adapter.editor.commit();

                // File.mkdir makes only the last directory level, so cacheDir's parent must
                // already exist.
                if (!adapter.cacheDir.exists()) {
                    adapter.cacheDir.mkdir();
                }

                // The unpacked folder, not the zip, is what shows an effect as already available.
                File file = new File(adapter.cacheDir.getAbsolutePath() + "/" + adapter.items.get(pos).name);

                if (!file.exists()) {
                    holder.progressBar.setVisibility(View.VISIBLE);

                    // The zip goes into cacheDir as <name>.zip, the same path onDownloadComplete
                    // later unpacks and deletes.
                    DownloadRequest downloadHolder = PRDownloader.download(
                            adapter.items.get(pos).zipUrl,
                            adapter.cacheDir.getAbsolutePath(),
                            adapter.items.get(pos).name + ".zip"
                    ).build();

                    // These three listeners have empty bodies, so start, pause and cancel change
                    // nothing on screen.
                    downloadHolder.setOnStartOrResumeListener(new EffectDownloadDoneListener());
                    downloadHolder.setOnPauseListener(new EffectDownloadNoopListener());
                    downloadHolder.setOnCancelListener(new EffectDownloadStartListener());
                    downloadHolder.setOnProgressListener((Progress progress) -> {
                        // Example: 512 of 2048 bytes gives 25. An unknown length of -1 or a
                        // length of 0 sets no progress.
                        if (progress.totalBytes > 0) {
                            long percent = progress.currentBytes * 100 / progress.totalBytes;
                            holder.progressBar.setProgress((int) percent);
                        }
                    });
                    downloadHolder.start(new OnDownloadListener() {
                        @Override
                        public void onError(com.downloader.Error error) {
                            // Resets the choice to position 0 and hides the progress bar.
                            clearFailedEffect();
                        }

                        @Override
                        public void onDownloadComplete() {
                            EffectAdapter adapter = EffectClickListener.this.adapter;
                            // position was fixed when the listener was made at bind time, so the
                            // result is saved for the row that was tapped.
                            int pos = position;
                            ArrayList<EffectItem> items = adapter.items;
                            File cacheDir = adapter.cacheDir;

                            try {
                                // If extraction fails, the zip is deleted and the effect is turned
                                // off again.
                                ZipExtractor.extract(
                                        cacheDir.getAbsolutePath() +
                                                "/" +
                                                items.get(pos).name +
                                                ".zip",
                                        cacheDir.getAbsolutePath()
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The zip is deleted whether or not extraction worked; only the folder
                            // is kept.
                            new File(cacheDir.getAbsolutePath() + "/" + items.get(pos).name + ".zip").delete();
                            // ZipExtractor swallows its errors, so a failed extraction shows as a
                            // missing folder.
                            if (!new File(cacheDir.getAbsolutePath() + "/" + items.get(pos).name).exists()) {
                                clearFailedEffect();
                                return;
                            }
                            holder.progressBar.setVisibility(View.GONE);

                            String fullPath = cacheDir.getAbsolutePath() + "/" + items.get(pos).name;
                            // effect_on_tmp is already true from before the download, so only the
                            // path and position are stored here.
                            adapter.editor.putString("effect_path_tmp", fullPath);
                            adapter.editor.putInt("effect_pos_tmp", pos);
                            adapter.editor.commit();
                            adapter.notifyDataSetChanged();

                            if (KeyboardBackgroundUtils.loaderHelper != null) {
                                cacheDir.getAbsolutePath();
                            }

                            // adapter.context must be an AppDiyActivity, or the cast on the next
                            // line throws ClassCastException.
                            adapter.selectionCallback.onAction();
                            ((AppDiyActivity) adapter.context).showEditorPanel();
                        }
                    });
                    return;
                }

                // The folder is already present, so the download is skipped and the same
                // cacheDir/<name> path is stored, with effect_on_tmp already set above.
                String selectedPath = adapter.items.get(pos).name;
                String fullPath2 = adapter.cacheDir.getAbsolutePath();
                adapter.editor.putString("effect_path_tmp", fullPath2 + "/" + selectedPath);
                adapter.editor.putInt("effect_pos_tmp", pos);
                adapter.editor.commit();
                adapter.notifyDataSetChanged();

                if (KeyboardBackgroundUtils.loaderHelper != null) {
                    adapter.cacheDir.getAbsolutePath();
                }

                adapter.selectionCallback.onAction();
                ((AppDiyActivity) adapter.context).showEditorPanel();
            }

            @Override
            public void onDialogResult(boolean dialogClicked) {

            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    /**
     * Puts the preferences back to the "no effect" state, as tapping position 0 does, and rebinds
     * so row 0 is marked; used when the download fails or the folder is missing after extraction.
     */
    private void clearFailedEffect() {
        holder.progressBar.setVisibility(View.GONE);
        adapter.editor.putBoolean("effect_on_tmp", false);
        adapter.editor.putInt("effect_pos_tmp", 0);
        adapter.editor.putString("effect_path_tmp", "");
        adapter.editor.commit();
        adapter.notifyDataSetChanged();
    }
}
