/*
 * Finds or downloads the tapped row's font file, in the listener's onPermissionsDenied. It makes
 * sure the main and font directories exist and builds getFontFilePath() + "/" + the URL's file
 * name. It applies that file if present, and otherwise downloads it there with AndroidNetworking,
 * reporting through FontProgressListener and FontDownloadCallback.
 */
package colorsettings;

import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;


import java.io.File;

public final class FontPermissionCallback implements PermissionHelper.PermissionResultListener {

    final FontClickListener outer;

    public FontPermissionCallback(FontClickListener outer) {
        this.outer=outer;
    }

    @Override
    public void onPermissionsDenied() {
        StringBuilder builder;
        // mkdir creates one level only, so each directory is checked and made in turn.
        if (!new File(OnlineDataPaths.getMainPath()).exists()) {
            new File(OnlineDataPaths.getMainPath()).mkdir();
        }
        builder = new StringBuilder();
        builder.append(OnlineDataPaths.getFontFilePath() + "/");

        if (!new File(builder.toString()).exists()) {
            new File(builder.toString()).mkdir();

        }
        // For example, font path "/d/fonts" and url ".../a.ttf" give "/d/fonts/a.ttf".
        builder.append(new File(this.outer.adapter.fonts.get(this.outer.position).url).getName());

        if (new File(builder.toString()).exists()) {
            // Only the file name is stored, while applyFont gets the full path.
            this.outer.adapter.editor.putString("font_path_tmp", new File(this.outer.adapter.fonts.get(this.outer.position).url).getName());
            this.outer.adapter.editor.commit();
            this.outer.activity.applyFont(builder.toString());
            this.outer.adapter.notifyDataSetChanged();
            return;
        }
        this.outer.holder.progressBar.setVisibility(View.VISIBLE);
        String str = this.outer.adapter.fonts.get(this.outer.position).url;
        String str3 = OnlineDataPaths.getFontFilePath() + "/";
        // The name after the last '/' matches File.getName on the URL, so the download lands at
        // builder's path; a URL without '/' gives -1 plus 1, which is 0, so the whole URL becomes
        // the name.
        ANRequest.DownloadBuilder requestBuilder = AndroidNetworking.download(str, "" + str3, this.outer.adapter.fonts.get(this.outer.position).url.substring(this.outer.adapter.fonts.get(this.outer.position).url.lastIndexOf("/") + 1));
        requestBuilder.setTag("downloadTest");
        requestBuilder.setPriority(Priority.MEDIUM);
        ANRequest downloadRequest = requestBuilder.build();

        downloadRequest.setDownloadProgressListener(new FontProgressListener( this));
        downloadRequest.startDownload(new FontDownloadCallback(this, str, builder));

    }

    @Override
    public void onDialogResult(boolean dialogClicked) {

    }
}
