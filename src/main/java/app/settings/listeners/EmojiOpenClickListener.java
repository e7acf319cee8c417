/*
 * Opens AppEmojiOnlineActivity on each click, using the settings activity as the launching
 * context.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppEmojiOnlineActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;

public final class EmojiOpenClickListener implements View.OnClickListener {

    public final AppSettingsActivity activity;

    public EmojiOpenClickListener( AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Because the launch comes from an Activity context, the Intent needs no new-task flag.
        this.activity.startActivity(new Intent(this.activity, AppEmojiOnlineActivity.class));
    }
}
