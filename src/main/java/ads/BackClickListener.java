/*
 * Click listener that hands a click on its view to the remove-ads activity's onBackPressed, so the
 * view acts like the system back key.
 */
package ads;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.introapp.RemoveAdsActivity;

public final class BackClickListener implements View.OnClickListener {
    public final RemoveAdsActivity activity;
    
    public BackClickListener(RemoveAdsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
