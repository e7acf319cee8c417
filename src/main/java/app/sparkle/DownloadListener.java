/*
 * Finishes a sparkle download started by SparkleDownloader. On success it saves the file path as
 * the selected sparkle and refreshes the list and the keyboard; on failure it only hides the
 * progress ring.
 */
package app.sparkle;

import com.androidnetworking.error.ANError;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import android.view.View;

public final class DownloadListener implements com.androidnetworking.interfaces.DownloadListener {
    public final StringBuilder builder;
    public final SparkleDownloader downloader;

    public DownloadListener(SparkleDownloader downloader, StringBuilder builder) {
        this.downloader = downloader;
        this.builder = builder;
    }

    @Override
    public void onError(ANError error) {
        // The stored sparkle_path is left unchanged, so the previous choice stays selected.
        this.downloader.clickListener.holder.progress.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadComplete() {
        SparkleDownloader sparkleDownloader = this.downloader;
        sparkleDownloader.clickListener.holder.progress.setVisibility(View.GONE);
        SparkleAdapter adapter = sparkleDownloader.clickListener.adapter;
        // builder holds the same path that the download was written to, as built by
        // SparkleDownloader.
        adapter.editor.putString("sparkle_path", this.builder.toString());
        adapter.editor.commit();
        adapter.notifyDataSetChanged();
        MyAppInputView.reloadSparkle();
    }
}
