package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Intent;
import android.view.View;

import ads.AdCallback;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppStickersOnlineActivity;

/**
 * Opens the online stickers screen with the extra "from" set to "main", once the
 * "FunctionClickFull" full-screen ad has called onAdComplete.
 */
public final class StickersClickListener implements View.OnClickListener {
    public final AppMainActivity mainActivity;

    public StickersClickListener(AppMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(mainActivity, AppStickersOnlineActivity.class);
        intent.putExtra("from", "main");
        // The click only requests the ad; the prepared intent is started later, in the callback.
        mainActivity.adHelper.showFullAd(mainActivity, "FunctionClickFull", new AdCallback() {
            @Override
            public void onAdComplete() {
                mainActivity.startActivity(intent);
            }
        });
    }
}
