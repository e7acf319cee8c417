/*
 * Handles the tap that opens the DIY editor by requesting storage write permission through
 * PermissionHelper. The editor setup runs in the onPermissionsDenied callback, and onDialogResult
 * does nothing. Setup shows the editor bars and hides the default bar. It then replaces the
 * container's contents with a fresh EffectView.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.EffectView;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

public final class DiyEditorClickListener implements View.OnClickListener {
    public final AppDiyActivity activity;

    public DiyEditorClickListener(AppDiyActivity diyActivity) {
        activity = diyActivity;
    }

    @Override
    public final void onClick(View view) {
        PermissionHelper.showPermissionDialog(0, activity, new PermissionHelper.PermissionResultListener() {
            @Override
            @SuppressLint({"RestrictedApi", "WrongConstant"})
            public final void onPermissionsDenied() {
                // The theme folder is prepared only for a new theme whose activity is not already
                // running. In edit mode it is skipped.
                if (!AppDiyActivity.isEditMode && !activity.isRunning) {
                    activity.prepareThemeFolder();
                }
                // Places the secondary button at the primary button's x position before it is made
                // visible.
                activity.fabSecondary.setX(activity.fabPrimary.getX());
                OnlineDataPaths.updated = false;
                AppDiyActivity.animContainerTop.setVisibility(View.VISIBLE);
                activity.fabSecondary.setVisibility(View.VISIBLE);
                activity.editorBottomBar.setVisibility(View.VISIBLE);
                activity.defaultBottomBar.setVisibility(View.GONE);
                AppDiyActivity.bottomBar.setVisibility(View.VISIBLE);
                // Clearing first keeps exactly one EffectView in the container after each tap.
                activity.diyContainer.removeAllViews();
                AppDiyActivity.getDpiFolder(activity);
                activity.effectView = new EffectView(activity, true);
                activity.diyContainer.addView(activity.effectView);
            }

            @Override
            public final void onDialogResult(boolean result) {
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
