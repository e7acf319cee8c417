/*
 * Click listener that leaves AppDiyActivity's editor layout for its default one. It hides the
 * editor bottom bar, the secondary FAB, the static top animation container and the static
 * bottomBar, and shows the primary FAB and the default bottom bar.
 */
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
        // The primary FAB moves to the secondary's X before the secondary is hidden, so it
        // reappears in the same spot.
        activity.fabPrimary.setX(activity.fabSecondary.getX());
        AppDiyActivity.animContainerTop.setVisibility(View.GONE);
        activity.fabSecondary.setVisibility(View.GONE);
        activity.fabPrimary.setVisibility(View.VISIBLE);
        activity.editorBottomBar.setVisibility(View.GONE);
        activity.defaultBottomBar.setVisibility(View.VISIBLE);
        AppDiyActivity.bottomBar.setVisibility(View.GONE);
    }
}
