/*
 * Launches the fonts screen with the boolean extra ifFromKbd set to false, after the full-screen
 * ad for the "FunctionClickFull" placement finishes.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Intent;
import android.view.View;

import ads.AdCallback;
import jack.martin.mykeyboard.myphotokeyboard.main.fontsapp.AppFontsActivity;

public final class FontsClickListener implements View.OnClickListener {
    public final AppMainActivity mainActivity;

    public FontsClickListener(AppMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(mainActivity, AppFontsActivity.class);
        intent.putExtra("ifFromKbd", false);
        // startActivity is deferred to onAdComplete, so the screen opens only when the ad helper
        // signals that the ad is done.
        mainActivity.adHelper.showFullAd(mainActivity, "FunctionClickFull", new AdCallback() {
            @Override
            public void onAdComplete() {
                mainActivity.startActivity(intent);
            }
        });
    }
}
