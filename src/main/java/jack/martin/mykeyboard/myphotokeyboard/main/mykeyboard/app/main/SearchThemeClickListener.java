/*
 * Opens the theme search screen with the new-task and single-top flags. The ShowAdsOnDrawerClick
 * preference, which defaults to false, decides whether the "FunctionClickFull" full-screen ad
 * plays first or the screen starts at once.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import ads.AdCallback;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppSearchThemeActivity;

public final class SearchThemeClickListener implements View.OnClickListener {
    public final AppMainActivity mainActivity;

    public SearchThemeClickListener(AppMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onClick(View v) {
        try {
            final Intent intent = new Intent(mainActivity, AppSearchThemeActivity.class);
            // setFlags replaces all existing flags, so it must come before addFlags; swapping the
            // two lines would drop SINGLE_TOP.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The intent is final so the anonymous ad callback can capture it; exceptions from
            // either path are caught and ignored below.
            if (mainActivity.prefs.getBoolean("ShowAdsOnDrawerClick", false)) {
                mainActivity.adHelper.showFullAd(mainActivity, "FunctionClickFull", new AdCallback() {
                    @Override
                    public void onAdComplete() {
                        mainActivity.startActivity(intent);
                    }
                });
            } else {
                mainActivity.startActivity(intent);
            }
        } catch (Exception e) {

        }

    }
}
