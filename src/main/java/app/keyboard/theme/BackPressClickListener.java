/*
 * Click listener that forwards every click on its view to the held AppDiyActivity's onBackPressed,
 * so the view behaves like the back button.
 */
package app.keyboard.theme;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final AppDiyActivity activity;

    public BackPressClickListener(AppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
