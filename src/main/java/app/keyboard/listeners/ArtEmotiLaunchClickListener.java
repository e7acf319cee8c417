/*
 * Opens the custom art-emoticon screen when clicked. It starts that screen from the keyboard
 * view's shared application context and passes extras that describe how it was opened.
 */
package app.keyboard.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppAddCustomArtEmotiActivity;

public final class ArtEmotiLaunchClickListener implements View.OnClickListener {
    @SuppressLint("WrongConstant")
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(MyAppInputView.appContext, AppAddCustomArtEmotiActivity.class);
        // A non-activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK, and
        // CLEAR_TASK clears whatever that task already held.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The opened screen receives "art" under from_custom and "click" under mode.
        intent.putExtra("from_custom", "art");
        intent.putExtra("mode", "click");
        MyAppInputView.appContext.startActivity(intent);
    }
}
