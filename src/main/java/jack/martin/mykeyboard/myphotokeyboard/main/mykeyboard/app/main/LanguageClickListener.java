/*
 * Opens the language screen with the boolean extra ifFromKbd set to false, once the
 * "FunctionClickFull" full-screen ad has finished.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Intent;
import android.view.View;

import ads.AdCallback;
import jack.martin.mykeyboard.myphotokeyboard.main.languageapp.AppLanguageActivity;

public final class LanguageClickListener implements View.OnClickListener {
    public final AppMainActivity mainActivity;

    public LanguageClickListener(AppMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(mainActivity, AppLanguageActivity.class);
        intent.putExtra("ifFromKbd", false);
        // The intent is captured by the anonymous callback, so it is started only when the ad
        // helper calls onAdComplete.
        mainActivity.adHelper.showFullAd(mainActivity, "FunctionClickFull", new AdCallback() {
            @Override
            public void onAdComplete() {
                mainActivity.startActivity(intent);
            }
        });
    }
}
