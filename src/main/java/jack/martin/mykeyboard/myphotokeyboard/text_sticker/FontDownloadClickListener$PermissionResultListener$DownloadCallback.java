package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import android.view.View;

import callbacks.ActionCallback;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

/**
 * Finishes a font download: it selects the new font if there is room, clears the busy flag and
 * refreshes the list.
 */
public final class FontDownloadClickListener$PermissionResultListener$DownloadCallback
implements DownloadListener {
    public final String fontName;
    public final FontDownloadClickListener$PermissionResultListener permissionResultListener;

    public FontDownloadClickListener$PermissionResultListener$DownloadCallback(FontDownloadClickListener$PermissionResultListener permissionResultListener, String string) {
        this.permissionResultListener = permissionResultListener;
        this.fontName = string;
    }

    @Override
    public final void onDownloadComplete() {
        // A new font is auto-selected only while fewer than 10 are selected. Above the cap it is
        // downloaded but left unselected.
        if (this.permissionResultListener.clickListener.adapter.selectedFonts.size() < 10) {
            this.permissionResultListener.clickListener.adapter.selectedFonts.add(this.fontName);
            FontPreferences.saveStringList(this.permissionResultListener.clickListener.adapter.selectedFonts, "altextstk", this.permissionResultListener.clickListener.adapter.prefs.edit());
        }
        this.permissionResultListener.clickListener.holder.progressBar.setVisibility(View.GONE);
        // Clearing the flag lets another download start. The flag must be cleared before the list
        // refreshes.
        TextStkFontsActivity.isDownloading = false;
        this.permissionResultListener.clickListener.adapter.notifyDataSetChanged();
        this.permissionResultListener.clickListener.adapter.adHelper.maybeShowFull(this.permissionResultListener.clickListener.adapter.activity, "LandeNorFull", new ActionCallback(28));
    }

    @Override
    public final void onError(ANError aNError) {
        // Clearing the flag on failure lets a later tap retry the download.
        TextStkFontsActivity.isDownloading = false;
        this.permissionResultListener.clickListener.holder.progressBar.setVisibility(View.GONE);
        this.permissionResultListener.clickListener.adapter.notifyDataSetChanged();
    }
}
