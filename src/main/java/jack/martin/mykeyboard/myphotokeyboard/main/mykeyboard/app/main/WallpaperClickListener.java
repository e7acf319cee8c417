/*
 * Launches the wallpaper screen with the boolean extra isfromkeyboard set to false, once the
 * "FunctionClickFull" full-screen ad calls back.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Intent;
import android.view.View;

import ads.AdCallback;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallpaperActivity;

public final class WallpaperClickListener implements View.OnClickListener {
    public final AppMainActivity mainActivity;

    public WallpaperClickListener(AppMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(mainActivity, AppWallpaperActivity.class);
        intent.putExtra("isfromkeyboard", false);
        // startActivity runs only inside onAdComplete, so navigation waits for the ad helper to
        // finish with the ad.
        mainActivity.adHelper.showFullAd(mainActivity, "FunctionClickFull", new AdCallback() {
            @Override
            public void onAdComplete() {
                mainActivity.startActivity(intent);
            }
        });
    }
}
