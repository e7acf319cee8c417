package app.keyboard.listeners;

import android.view.View;
import android.view.inputmethod.ExtractedTextRequest;

import com.android.inputmethod.latin.LatinIme;
import android.view.KeyEvent;

public final class MoveCursorRightClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        String text;
        try {
            // Full text is compared with at most 128 characters before the cursor, so longer
            // text keeps the end check from matching.
            text = LatinIme.instance.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 1).text.toString();
        } catch (Exception e) {
            text = "";
        }
        // Only move when the cursor is not already at the end of the text
        if (LatinIme.instance.getCurrentInputConnection() == null || LatinIme.instance.getCurrentInputConnection().getTextBeforeCursor(128, 1).toString().length() == text.length()) {
            return;
        }
        // 22 is KEYCODE_DPAD_RIGHT, sent as a down and up pair.
        LatinIme.instance.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
    }
}
