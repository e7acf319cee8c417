/*
 * Starts the RAM boost activity on click. The intent is built against the suggestion strip's
 * context and launched through the stored context, with the new-task flag that a non-activity
 * context needs.
 */
package app.keyboard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.AppRamBoostActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MySuggestionStripView;

public final class RamBoostClickListener implements View.OnClickListener {
    public final MySuggestionStripView suggestionStripView;
    public final Context context;

    public RamBoostClickListener(MySuggestionStripView view, Context context) {
        this.suggestionStripView = view;
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.suggestionStripView.getContext(), AppRamBoostActivity.class);
        // setFlags on the next line overwrites this with the same single flag, so the final intent
        // carries only new-task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
