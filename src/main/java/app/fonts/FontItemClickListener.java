/*
 * Handles a tap on one font cell. Cell 0 stores "Default", applies FontName.EMPTY and refreshes
 * the grid. Any other cell asks PermissionHelper for write permission, and the font work runs in
 * the listener's onPermissionsDenied callback: the local file is applied if it exists, otherwise a
 * FontDownloadTask fetches it into the same path.
 */
package app.fonts;

import app.font2.FontManager;
import app.font2.FontName;
import app.keyboard.theme.SharedPrefs;

import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;

import jack.martin.mykeyboard.myphotokeyboard.main.fontsapp.AppFontsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

public final class FontItemClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;
    public final FontAdapter.FontViewHolder holder;

    public FontItemClickListener(FontAdapter adapter, int i, FontAdapter.FontViewHolder fontViewHolder) {
        this.adapter = adapter;
        this.position = i;
        this.holder = fontViewHolder;
    }

    @Override
    public final void onClick(View view) {
        FontAdapter fontAdapter = this.adapter;
        int i = this.position;
        if (i == 0) {
            // Storing "Default" is what makes onBindViewHolder mark the default cell.
            SharedPrefs.putString2(fontAdapter.activity, "fontfrom", "Default");
            FontManager.getInstance().applyFont(FontName.EMPTY, -1);
            fontAdapter.notifyDataSetChanged();
            return;
        }
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

        PermissionHelper.PermissionResultListener listener = new PermissionHelper.PermissionResultListener() {

            @Override
            public final void onPermissionsDenied() {
                // The path is built like FontDownloadTask's, leading slash included, so the check
                // finds exactly the file that task writes.
                String path = OnlineDataPaths.getFontFilePath() + FontItemClickListener.this.adapter.fonts.get(FontItemClickListener.this.position).url.substring(FontItemClickListener.this.adapter.fonts.get(FontItemClickListener.this.position).url.lastIndexOf("/"));
                if (!new File(path).exists()) {
                    RelativeLayout itemLayout = FontItemClickListener.this.holder.itemLayout;
                    // The task updates the progress ring of the holder captured at bind time.
                    FontAdapter.FontDownloadTask fontDownloadTask = FontItemClickListener.this.adapter.new FontDownloadTask(FontItemClickListener.this.holder.downloadProgress, FontItemClickListener.this.position);
                    // The array is empty because doInBackground reads its position from the task,
                    // not from params.
                    String[] params = new String[0];
                    fontDownloadTask.execute(params);
                    return;
                }
                FontManager instance = FontManager.getInstance();
                instance.applyFontFile(new File(path), 0);
                FontAdapter adapter = FontItemClickListener.this.adapter;
                adapter.notifyDataSetChanged();
            }

            @Override
            public final void onDialogResult(boolean z) {

            }
        };
        AppFontsActivity appFontsActivity = fontAdapter.activity;
        // The request code passed is 0.
        PermissionHelper.showPermissionDialog(0, appFontsActivity, listener, permissions);
    }
}
