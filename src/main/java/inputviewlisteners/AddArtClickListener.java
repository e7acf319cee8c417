/*
 * Starts the custom art entry screen from the keyboard, using the input view's static application
 * context rather than the held inputView.
 */
package inputviewlisteners;

import android.content.Intent;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppAddCustomArtEmotiActivity;

/** The art page's "+" button: opens the screen that adds a custom art text. */
public final class AddArtClickListener implements View.OnClickListener {
    public final MyAppInputView inputView;

    public AddArtClickListener(MyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MyAppInputView.appContext, AppAddCustomArtEmotiActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // clears whatever is already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The two extras are the keys the opened screen receives.
        intent.putExtra("from_custom", "art");
        intent.putExtra("mode", "click");
        MyAppInputView.appContext.startActivity(intent);
    }
}
