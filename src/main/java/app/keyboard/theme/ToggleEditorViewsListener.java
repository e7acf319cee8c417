package app.keyboard.theme;

import android.annotation.SuppressLint;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;

public final class ToggleEditorViewsListener implements View.OnClickListener {
    public final AppDiyActivity activity;

    public ToggleEditorViewsListener(AppDiyActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @Override
    public final void onClick(View view) {
        AppDiyActivity activity = this.activity;
        // The close button is moved onto the open button's position before the swap, so the toggle
        // stays in one spot.
        activity.fabPrimary.setX(activity.fabSecondary.getX());
        // 8 is View.GONE and 0 is View.VISIBLE. The hint, open button, collapsed layout and
        // overlay hide, and the close button and expanded layout show.
        AppDiyActivity.animContainerTop.setVisibility(8);
        activity.fabSecondary.setVisibility(8);
        activity.fabPrimary.setVisibility(0);
        activity.editorBottomBar.setVisibility(8);
        activity.defaultBottomBar.setVisibility(0);
        AppDiyActivity.bottomBar.setVisibility(8);
    }
}
