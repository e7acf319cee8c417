/*
 * Receives the result of a font download. v is the URL given as str, so the stored value is its
 * file name, while builder holds the full local path that applyFont gets.
 */
package colorsettings;

import com.androidnetworking.error.ANError;

import java.io.File;

import com.androidnetworking.interfaces.DownloadListener;
import android.view.View;

public final class FontDownloadCallback implements DownloadListener{

    final FontPermissionCallback outer;
    private final String v;
    private final StringBuilder builder;

    public FontDownloadCallback(FontPermissionCallback outer, String str, StringBuilder builder) {
        this.outer=outer;
        this.v=str;
        this.builder = builder;

    }

    @Override
    public void onError(ANError error) {
        // A failure only hides the progress bar; "font_path_tmp" is left unchanged.
        this.outer.outer.holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadComplete() {
        // For example, url ".../fonts/a.ttf" stores "a.ttf".
        this.outer.outer.adapter.editor.putString("font_path_tmp", new File(this.v).getName());
        this.outer.outer.adapter.editor.commit();
        this.outer.outer.activity.applyFont(builder.toString());
        this.outer.outer.holder.progressBar.setVisibility(View.GONE);
        this.outer.outer.adapter.notifyDataSetChanged();
    }
}
