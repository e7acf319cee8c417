/*
 * When the ad manager's isGift preference is true, shows a layout found by a numeric view id. It
 * then schedules the activity's hideRunnable on uiHandler to run 2000 ms later. Any exception is
 * swallowed, including a missing view or one that is not a RelativeLayout.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

public final class GiftCheckClickListener implements View.OnClickListener {
    public final AppMainActivity mainActivity;

    public GiftCheckClickListener(AppMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onClick(View v) {
        try {
            if (mainActivity.adManager.prefs.getBoolean("isGift", false)) {
                ((RelativeLayout) mainActivity.findViewById(2131427443)).setVisibility(View.VISIBLE);
                // The 2000L delay is in milliseconds, so hideRunnable runs two seconds after the
                // layout appears.
                mainActivity.uiHandler.postDelayed(mainActivity.hideRunnable, 2000L);
            }
        }
        catch (Exception e) { }
    }
}
