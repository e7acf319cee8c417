/*
 * Starts the GIFs screen after the full-screen ad for the "FunctionClickFull" placement completes,
 * passing no extras on the intent.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ads.AdCallback;
import jack.martin.mykeyboard.myphotokeyboard.main.gifsapp.AppGifsActivity;

public final class GifsClickListener implements View.OnClickListener {
    public final AppMainActivity mainActivity;

    public GifsClickListener(AppMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        mainActivity.adHelper.showFullAd(mainActivity, "FunctionClickFull", new AdCallback() {
            @Override
            public void onAdComplete() {
                // The intent is built inside the callback, so no intent exists until the ad helper
                // calls onAdComplete.
                Context context2 = mainActivity;
                Intent intent = new Intent(context2, AppGifsActivity.class);
                context2.startActivity(intent);
            }
        });
    }
}
