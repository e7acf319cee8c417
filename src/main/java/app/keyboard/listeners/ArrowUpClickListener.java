/*
 * Sends a D-pad up key press, as a down event followed by an up event, through the shared input
 * method instance on each click.
 */
package app.keyboard.listeners;

import android.view.View;

import com.android.inputmethod.latin.LatinIme;
import android.view.KeyEvent;

public final class ArrowUpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        LatinIme.instance.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
    }
}
