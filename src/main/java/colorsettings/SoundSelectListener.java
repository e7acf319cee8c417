package colorsettings;

import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;

/**
 * Picks a key sound in the DIY sound grid. Position 0 is "no sound" (stored as ""), position 1
 * the bundled default sound (stored as "Default"); any other sound is downloaded into the
 * adapter's sound folder once and stored as "/" plus its file name, the form SoundAdapter marks
 * and AppDiyActivity resolves against the sound folder. The choice goes to "sound_path_tmp", is
 * played once and becomes the preview keyboard's key sound.
 */
public final class SoundSelectListener implements View.OnClickListener {
    public final SoundAdapter adapter;
    public final int position;
    public final boolean isEdit;
    public final SoundAdapter.SoundViewHolder holder;

    public SoundSelectListener(SoundAdapter adapter, int position, boolean isEdit, SoundAdapter.SoundViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.isEdit = isEdit;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        KeyboardBackgroundUtils.customBackgroundSet = true;
        if (position == 0) {
            select("");
            return;
        }
        if (position == 1) {
            select("Default");
            adapter.playSound(1, "");
            return;
        }
        PermissionHelper.showPermissionDialog(0, adapter.context, new PermissionHelper.PermissionResultListener() {
            @Override
            public void onPermissionsDenied() {
                download();
            }

            @Override
            public void onDialogResult(boolean hasPermissions) {
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    /** Stores the choice, redraws the marks and loads it as the preview's key sound. */
    public void select(String soundPath) {
        adapter.editor.putString("sound_path_tmp", soundPath);
        adapter.editor.commit();
        adapter.notifyDataSetChanged();
        AppDiyActivity.loadSound(adapter.context, soundPath);
    }

    public void download() {
        String fileUrl = adapter.items.get(position).fileUrl;
        final String fileName = fileUrl.substring(fileUrl.lastIndexOf('/'));
        if (!adapter.soundDir.exists()) {
            adapter.soundDir.mkdirs();
        }
        final File file = new File(adapter.soundDir, fileName);
        if (file.exists()) {
            holder.progressBar.setVisibility(View.GONE);
            select(fileName);
            adapter.playSound(0, file.getAbsolutePath());
            return;
        }
        holder.progressBar.setVisibility(View.VISIBLE);
        AndroidNetworking.download(fileUrl, adapter.soundDir.getAbsolutePath(), fileName.replace("/", "")).setTag("downloadTest").setPriority(Priority.MEDIUM).build().setDownloadProgressListener(new DownloadProgressListener() {
            @Override
            public void onProgress(long bytesDownloaded, long totalBytes) {
                if (totalBytes > 0L) {
                    holder.progressBar.setProgress((int) (bytesDownloaded * 100L / totalBytes));
                }
            }
        }).startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                holder.progressBar.setVisibility(View.GONE);
                select(fileName);
                adapter.playSound(0, file.getAbsolutePath());
            }

            @Override
            public void onError(ANError error) {
                holder.progressBar.setVisibility(View.GONE);
            }
        });
    }
}
