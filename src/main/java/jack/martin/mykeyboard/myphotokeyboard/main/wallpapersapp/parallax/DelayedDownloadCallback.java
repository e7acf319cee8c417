/*
 * AdCallback that, once the ad completes, waits 500 ms and then runs DownloadSuccessRunnable on
 * the looper of the thread that received the callback.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax;

import android.os.Handler;

import ads.AdCallback;

public final class DelayedDownloadCallback
  implements AdCallback
{
  public final AppDownloadParallaxWallActivity.ExtractTask downloadCallback;
  public DelayedDownloadCallback(AppDownloadParallaxWallActivity.ExtractTask paramExtractTask)
  {
    downloadCallback = paramExtractTask;
  }


  @Override
  public final void onAdComplete()
  {
    new Handler().postDelayed(new DownloadSuccessRunnable(this), 500L);
  }
}
