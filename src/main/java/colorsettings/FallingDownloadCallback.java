/*
 * Receives the result of a falling-effect download started by FallingPermissionCallback. builder
 * holds the full local file path; outer.outer reaches the tapped FallingClickListener.
 */
package colorsettings;

import com.androidnetworking.error.ANError;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;

import com.androidnetworking.interfaces.DownloadListener;
import android.view.View;

public final class FallingDownloadCallback implements DownloadListener{

    final FallingPermissionCallback outer;
    private final StringBuilder builder;

    public FallingDownloadCallback(FallingPermissionCallback outer, StringBuilder builder) {
        this.outer=outer;
        this.builder = builder;
    }

    @Override
    public void onError(ANError error) {
        // A failed download only hides the progress bar; the saved selection stays as it was.
        this.outer.outer.holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadComplete() {
        this.outer.outer.holder.progressBar.setVisibility(View.GONE);
        // The path is committed before the rebind and before the preview gets it via
        // setSnowEffect.
        this.outer.outer.adapter.editor.putString("falling_path_tmp", this.builder.toString());
        this.outer.outer.adapter.editor.commit();
        this.outer.outer.adapter.notifyDataSetChanged();
        ((AppDiyActivity) this.outer.outer.adapter.context).setSnowEffect(this.builder.toString());
    }
}
