/*
 * Stores "0" under "type" in the "activity" preferences, then opens the system live-wallpaper
 * picker with AppMyWallpaperService preselected. Both steps use the activity held by the given
 * save task.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax;

import android.content.ComponentName;
import android.content.Intent;

import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.service.AppMyWallpaperService;
import android.content.Context;

public final class WallpaperSetter
  implements Runnable
{
  public final AppCustomizeParallaxWallActivity.SaveLayersTask host;

  public WallpaperSetter(AppCustomizeParallaxWallActivity.SaveLayersTask args)
  {
    host = args;
  }

  @Override
  public final void run()
  {
    AppCustomizeParallaxWallActivity.SaveLayersTask task = this.host;
    // apply() updates the in-memory preferences at once, so code in this process that reads them
    // after this line sees "0".
    task.activity.getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("type", "0").apply();
    Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(task.activity, AppMyWallpaperService.class));
    task.activity.startActivity(intent);
  }
}
