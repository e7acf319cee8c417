/*
 * Pastes into the current editor. It first clears the shared meta flag and the connection's meta
 * key states, then asks the editor to perform its paste context-menu action.
 */
package app.keyboard.listeners;

import android.util.Log;
import android.view.View;

import com.android.inputmethod.latin.LatinIme;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class PasteClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        try {
            MyAppInputView.metaPressed = false;
            LatinIme.instance.getCurrentInputConnection().clearMetaKeyStates(5);
            LatinIme.instance.getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
        } catch (Exception e) {
            // Any failure, such as a missing input connection, is logged instead of being
            // propagated to the click.
            Log.v("Error in KEYCODE_PASTE", e.getMessage());
        }
    }
}
