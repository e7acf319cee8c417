package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;

/**
 * Handles a tap on a font item. An item already on disk has its selection toggled; an item not yet
 * present starts a download.
 */
public final class FontDownloadClickListener$PermissionResultListener implements PermissionHelper.PermissionResultListener {

    public final FontDownloadClickListener clickListener;

    public FontDownloadClickListener$PermissionResultListener(FontDownloadClickListener fontDownloadClickListener) {
        this.clickListener = fontDownloadClickListener;
    }

    @Override
    public final void onDialogResult(boolean bl) {
    }

    @Override
    public final void onPermissionsDenied() {
        // mkdir creates only the last directory level, so the parent of fontDir must already
        // exist.
        if (!new File(this.clickListener.adapter.fontDir).exists()) {
            new File(this.clickListener.adapter.fontDir).mkdir();
        }
        // The local file is named after the last path segment of the font's URL. The same name is
        // the key stored in selectedFonts.
        File file = new File(OnlineDataPaths.getTextStickerFontPath() + "/", new File(this.clickListener.adapter.fonts.get(this.clickListener.position).url).getName());
        if (file.exists()) {
            // Font already downloaded: toggle its selection.
            if (this.clickListener.adapter.selectedFonts.contains(file.getName())) {
                // At least one font must stay selected, so removing the last one is refused with a
                // toast.
                if (this.clickListener.adapter.selectedFonts.size() > 1) {
                    this.clickListener.adapter.selectedFonts.remove(file.getName());
                    // Every change is saved at once as a JSON list under "altextstk".
                    FontPreferences.saveStringList(this.clickListener.adapter.selectedFonts, "altextstk", this.clickListener.adapter.prefs.edit());
                } else {
                    Toast.makeText((Context) this.clickListener.adapter.activity, (CharSequence) "You must have to select atleast 1 font..!", (int) 0).show();
                }
            } else if (this.clickListener.adapter.selectedFonts.size() < 10) {
                this.clickListener.adapter.selectedFonts.add(file.getName());
                FontPreferences.saveStringList(this.clickListener.adapter.selectedFonts, "altextstk", this.clickListener.adapter.prefs.edit());
            } else {
                Toast.makeText((Context) this.clickListener.adapter.activity, (CharSequence) "You can select only 10 fonts..!", (int) 0).show();
            }
            this.clickListener.adapter.notifyDataSetChanged();
        } else if (!TextStkFontsActivity.isDownloading) {
            TextStkFontsActivity.isDownloading = true;
            // The icons are hidden and the progress bar shown while downloading.
            this.clickListener.holder.checkIcon.setVisibility(View.GONE);
            this.clickListener.holder.downloadIcon.setVisibility(View.GONE);
            this.clickListener.holder.progressBar.setVisibility(View.VISIBLE);
            ANRequest downloadRequest = AndroidNetworking.download((String) this.clickListener.adapter.fonts.get((int) this.clickListener.position).url, (String) this.clickListener.adapter.fontDir, (String) file.getName()).setTag("downloadTest").setPriority(Priority.MEDIUM).build();
            downloadRequest.setDownloadProgressListener(new FontDownloadClickListener$PermissionResultListener$DownloadProgressListener(this));
            // The file name is passed along so the callback can select the font once it has
            // downloaded.
            downloadRequest.startDownload(new FontDownloadClickListener$PermissionResultListener$DownloadCallback(this, file.getName()));
        } else {
            Toast.makeText(this.clickListener.adapter.activity, "Downloading in progress..", Toast.LENGTH_SHORT).show();
        }
    }
}
