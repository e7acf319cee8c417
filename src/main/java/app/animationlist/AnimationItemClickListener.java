/*
 * Handles a tap on one thumbnail. Position 0 clears "animation_path" and refreshes the list and
 * keyboard at once. Any other position asks for the write-external-storage permission, passing an
 * AnimationPermissionCallback that carries this listener. That callback, and the download callback
 * after it, read adapter, action and holder from here.
 */
package app.animationlist;

import android.Manifest;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

public final class AnimationItemClickListener implements View.OnClickListener {
    public final AnimationAdapter adapter;
    /**
     * The adapter position captured at bind time, used as the index into adapter.animations.
     */
    public final int action;
    public final AnimationAdapter.AnimationViewHolder holder;

    public AnimationItemClickListener(AnimationAdapter adapter, int action,
            AnimationAdapter.AnimationViewHolder holder) {
        this.adapter = adapter;
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The flag is set before either branch, so it is raised even when the selection is
        // cleared.
        KeyboardBackgroundUtils.customBackgroundSet = true;

        if (action == 0) {
            try {
                // The first item clears the selected animation
                adapter.prefsEditor.putString("animation_path", "");
                adapter.prefsEditor.commit();

                adapter.notifyDataSetChanged();
                MyAppInputView.refresh();
            } catch (Exception ex) {
            }
        } else {
            // Nothing is applied here. The work continues in the callback that the permission
            // helper invokes.
            PermissionHelper.showPermissionDialog(0, adapter.activity,
                    new AnimationPermissionCallback(this),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }
}
