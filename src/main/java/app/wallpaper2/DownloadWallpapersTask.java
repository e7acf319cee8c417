/*
 * Downloads each URL in a list in the background into destinationDir and reports percent progress
 * to the gallery's circle progress view. An error, cancellation or lost connectivity clears
 * succeeded and cancels the task. The listener's finishDownload then gets false from onCancelled,
 * or otherwise succeeded from onPostExecute.
 */
package app.wallpaper2;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.wallpaper.DeviceUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppCircleProgress;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax.AppWallPGalleryActivity;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public final class DownloadWallpapersTask extends AsyncTask {
    public String destinationDir;

    public boolean succeeded;

    public Context context;
    
    public AppWallPGalleryActivity.DownloadCallback listener;

    @Override
    public final Object doInBackground(Object[] input) {
        // The first argument passed to execute is the list of URLs; any further arguments are
        // ignored.
        List<String> urls = ((List<String>[]) input)[0];

        for (String urlString : urls) {
            InputStream in = null;
            OutputStream out = null;
            try {
                int contentLength;

                URL url = new URL(urlString);
                URLConnection connection = url.openConnection();
                connection.connect();

                contentLength = connection.getContentLength();

                in = new BufferedInputStream(url.openStream());
                // Everything after the last slash becomes the file name, so ".../img/b.jpg" is
                // written to destinationDir + "b.jpg"; destinationDir is concatenated directly and
                // needs its own trailing separator.
                String wallPath = urlString.substring(urlString.lastIndexOf("/") + 1);
                out = new FileOutputStream(destinationDir + wallPath);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = in.read(data)) != -1) {
                    // Cancellation is checked once per 1024-byte read; returning here leaves the
                    // finally block to close both streams.
                    if (isCancelled()) {
                        succeeded = false;
                        cancel(true);
                        return null;
                    }

                    if (!DeviceUtils.hasInternetCapability(context)) {
                        succeeded = false;
                        cancel(true);
                    }

                    if (!DeviceUtils.isNetworkAvailable(context)) {
                        succeeded = false;
                        cancel(true);
                    }

                    total += count;
                    // Example: 512000 of 1024000 bytes gives 50. An unknown length of -1 or a
                    // length of 0 publishes no progress.
                    if (contentLength > 0) {
                        publishProgress(new Integer[]{(int) (total * 100 / contentLength)});
                    }
                    out.write(data, 0, count);
                }

                out.flush();
                out.close();
                in.close();
            } catch (Exception e) {
                Log.d("Errws", String.valueOf(e.getMessage()));
                succeeded = false;
                this.cancel(true);
            } finally {
                // These guards close streams left open when an exception skipped the earlier close
                // calls; a second close has no further effect on these stream types.
                try { if (out != null) out.close(); } catch (Exception ignored) { }
                try { if (in != null) in.close(); } catch (Exception ignored) { }
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        Integer percent = ((Integer[]) values)[0];
        // Progress is shown only while the gallery activity's circleProgress view exists.
        AppCircleProgress loadingProgress = listener.galleryActivity.circleProgress;
        if (loadingProgress != null) {
            loadingProgress.setProgress(percent);
        }
    }

    @Override
    public final void onPostExecute(Object input) {
        // Reached only when the task was never cancelled.
        listener.finishDownload(this.succeeded);
    }

    @Override
    public final void onCancelled(Object value) {
        // AsyncTask skips onPostExecute for a cancelled task, so a cancelled download reports
        // false here instead.
        listener.finishDownload(false);
    }
}
