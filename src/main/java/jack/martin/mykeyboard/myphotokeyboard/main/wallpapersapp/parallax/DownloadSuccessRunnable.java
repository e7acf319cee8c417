/*
 * Runs after the ad delay. In this order, it shows a success toast, clears the download activity's
 * downloading flag and then triggers that activity's back action.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax;

import android.widget.Toast;

public final class DownloadSuccessRunnable
  implements Runnable
{
  public final DelayedDownloadCallback callback;
  public DownloadSuccessRunnable(DelayedDownloadCallback paramDelayedDownloadCallback)
  {
    this.callback = paramDelayedDownloadCallback;
  }

  @Override
  public final void run()
  {
    DelayedDownloadCallback callback = this.callback;
    Toast.makeText(callback.downloadCallback.activity.getApplicationContext(), "3D Wallpaper Download Successfully!", Toast.LENGTH_SHORT).show();
    AppDownloadParallaxWallActivity activity = callback.downloadCallback.activity;
    activity.downloading = false;
    activity.onBackPressed();
  }
}
