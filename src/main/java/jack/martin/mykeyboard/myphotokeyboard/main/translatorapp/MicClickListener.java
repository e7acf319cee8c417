/*
 * Handles the mic button: each click creates a SpeechPermissionCallback and asks PermissionHelper
 * to show its permission dialog for RECORD_AUDIO, passing 1 and that callback. The callback
 * reaches the activity through this listener's activity field.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.translatorapp;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

public final class MicClickListener implements View.OnClickListener {
    public final  AppTranslatorActivity activity;

    public MicClickListener(AppTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SpeechPermissionCallback callback = new SpeechPermissionCallback(this);
        PermissionHelper.showPermissionDialog(1, this.activity, callback, new String[]{"android.permission.RECORD_AUDIO"});
    }
}
