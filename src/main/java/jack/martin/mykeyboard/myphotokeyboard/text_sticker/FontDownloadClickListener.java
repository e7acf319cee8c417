/*
 * Handles a tap on one font row. It first asks PermissionHelper for storage write permission; the
 * nested listener then either toggles an already downloaded font in the selection or downloads the
 * font. The selection is the adapter's selectedFonts list, saved as JSON under "altextstk" after
 * each change. A manual toggle refuses to remove the last selected font and refuses to add an
 * eleventh. The static isDownloading flag on TextStkFontsActivity allows one download at a time,
 * and the download callbacks clear it and rebind the list.
 */
package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;
import android.widget.Toast;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import java.io.File;
import callbacks.ActionCallback;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

public final class FontDownloadClickListener implements View.OnClickListener {
    /**
     * The holder and position are captured when the row is bound; the callbacks below update that
     * same holder's views.
     */
    public final FontsAdapter.FontViewHolder holder;
    public final int position;
    public final FontsAdapter adapter;

    public FontDownloadClickListener(FontsAdapter fontsAdapter, int n, FontsAdapter.FontViewHolder viewHolder) {
        this.adapter = fontsAdapter;
        this.position = n;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Uses request code 0 and asks for the single storage permission. The outcome arrives
        // through the nested PermissionResultListener.
        PermissionHelper.showPermissionDialog(0, this.adapter.activity,
                new FontDownloadClickListener.PermissionResultListener(FontDownloadClickListener.this),
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    /**
     * Receives the permission helper's outcome. All font handling runs from onPermissionsDenied,
     * and onDialogResult does nothing with its flag.
     */
    public static final class PermissionResultListener implements PermissionHelper.PermissionResultListener {

        public final FontDownloadClickListener clickListener;

        public PermissionResultListener(FontDownloadClickListener fontDownloadClickListener) {
            this.clickListener = fontDownloadClickListener;
        }

        @Override
        public final void onDialogResult(boolean bl) {
        }

        @Override
        public final void onPermissionsDenied() {
            // mkdir creates only the last directory level, so the parent of fontDir must already
            // exist for this to succeed.
            if (!new File(this.clickListener.adapter.fontDir).exists()) {
                new File(this.clickListener.adapter.fontDir).mkdir();
            }
            // The local name is the last path segment of the font URL; for example, a URL ending
            // in /fonts/a.ttf gives a.ttf. That name is what selectedFonts stores and what
            // onBindViewHolder checks for.
            File file = new File(OnlineDataPaths.getTextStickerFontPath() + "/", new File(this.clickListener.adapter.fonts.get(this.clickListener.position).url).getName());
            if (file.exists()) {
                // Font already downloaded: toggle its selection.
                if (this.clickListener.adapter.selectedFonts.contains(file.getName())) {
                    // Removal is refused while this is the only selected font, so a toggle never
                    // empties a non-empty selection.
                    if (this.clickListener.adapter.selectedFonts.size() > 1) {
                        this.clickListener.adapter.selectedFonts.remove(file.getName());
                        FontPreferences.saveStringList(this.clickListener.adapter.selectedFonts, "altextstk", this.clickListener.adapter.prefs.edit());
                    } else {
                        Toast.makeText(this.clickListener.adapter.activity, "You must have to select atleast 1 font..!", Toast.LENGTH_SHORT).show();
                    }
                } else if (this.clickListener.adapter.selectedFonts.size() < 10) {
                    // Adding is allowed only below ten entries; at ten, the toast below is shown
                    // instead.
                    this.clickListener.adapter.selectedFonts.add(file.getName());
                    FontPreferences.saveStringList(this.clickListener.adapter.selectedFonts, "altextstk", this.clickListener.adapter.prefs.edit());
                } else {
                    Toast.makeText(this.clickListener.adapter.activity, "You can select only 10 fonts..!", Toast.LENGTH_SHORT).show();
                }
                // Rebinds every row so each check icon shows the new selection state.
                this.clickListener.adapter.notifyDataSetChanged();
            } else if (!TextStkFontsActivity.isDownloading) {
                // The flag is set before the request starts, so a tap on any row during the
                // download gets the in-progress toast instead of starting a second download.
                TextStkFontsActivity.isDownloading = true;
                // Hides both icons and shows the progress bar, which DownloadProgressListener
                // fills as bytes arrive.
                this.clickListener.holder.checkIcon.setVisibility(View.GONE);
                this.clickListener.holder.downloadIcon.setVisibility(View.GONE);
                this.clickListener.holder.progressBar.setVisibility(View.VISIBLE);
                // Saves into adapter.fontDir under the same name derived from the URL, so a
                // finished file is found again by the existence checks.
                ANRequest downloadRequest = AndroidNetworking.download(this.clickListener.adapter.fonts.get(this.clickListener.position).url, this.clickListener.adapter.fontDir, file.getName()).setTag("downloadTest").setPriority(Priority.MEDIUM).build();
                downloadRequest.setDownloadProgressListener(new FontDownloadClickListener.PermissionResultListener.DownloadProgressListener(this));
                // The callback gets the file name so it can add that name to the selection once
                // the file is written.
                downloadRequest.startDownload(new FontDownloadClickListener.PermissionResultListener.DownloadCallback(this, file.getName()));
            } else {
                Toast.makeText(this.clickListener.adapter.activity, "Downloading in progress..", Toast.LENGTH_SHORT).show();
            }
        }

        public static final class DownloadCallback
        implements DownloadListener {
            public final String fontName;
            public final FontDownloadClickListener.PermissionResultListener permissionResultListener;

            public DownloadCallback(FontDownloadClickListener.PermissionResultListener permissionResultListener, String string) {
                this.permissionResultListener = permissionResultListener;
                this.fontName = string;
            }

            @Override
            public final void onDownloadComplete() {
                // A finished download is selected automatically only when fewer than ten fonts are
                // chosen; otherwise it stays downloaded but unselected.
                if (this.permissionResultListener.clickListener.adapter.selectedFonts.size() < 10) {
                    this.permissionResultListener.clickListener.adapter.selectedFonts.add(this.fontName);
                    FontPreferences.saveStringList(this.permissionResultListener.clickListener.adapter.selectedFonts, "altextstk", this.permissionResultListener.clickListener.adapter.prefs.edit());
                }
                this.permissionResultListener.clickListener.holder.progressBar.setVisibility(View.GONE);
                // Cleared before the rebind, so later taps can start a new download.
                TextStkFontsActivity.isDownloading = false;
                this.permissionResultListener.clickListener.adapter.notifyDataSetChanged();
                // After the list refreshes, the adapter's ad helper is given the activity to
                // possibly show a full-screen item.
                this.permissionResultListener.clickListener.adapter.adHelper.maybeShowFull(this.permissionResultListener.clickListener.adapter.activity, "LandeNorFull", new ActionCallback(28));
            }

            @Override
            public final void onError(ANError aNError) {
                // On failure nothing is added to the selection. The flag is cleared, and the
                // rebind redraws the row from whether the font file exists.
                TextStkFontsActivity.isDownloading = false;
                this.permissionResultListener.clickListener.holder.progressBar.setVisibility(View.GONE);
                this.permissionResultListener.clickListener.adapter.notifyDataSetChanged();
            }
        }

        public static final class DownloadProgressListener
        implements com.androidnetworking.interfaces.DownloadProgressListener {
            public final FontDownloadClickListener.PermissionResultListener permissionResultListener;

            public DownloadProgressListener(FontDownloadClickListener.PermissionResultListener permissionResultListener) {
                this.permissionResultListener = permissionResultListener;
            }

            @Override
            public final void onProgress(long l, long l2) {
                // Skips a total of zero or less, which would make the division fail.
                if (l2 > 0L) {
                    // Multiplies before dividing in long arithmetic so the integer result is a
                    // whole percent; for example, 250 of 1000 bytes gives 250*100/1000 = 25.
                    int n = (int) (l * 100L / l2);
                    this.permissionResultListener.clickListener.holder.progressBar.setProgress(n);
                }
            }
        }
    }
}
