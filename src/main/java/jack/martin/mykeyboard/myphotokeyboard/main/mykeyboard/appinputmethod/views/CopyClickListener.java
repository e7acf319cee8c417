/*
 * Handles a tap on the copy control. It reads the focused editor's whole text through the keyboard
 * service's input connection and shows a short toast when that text is blank. Otherwise it starts
 * MyAppInputView.CopyTextTask only if something is selected, and asks the user to select text
 * first when nothing is.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views;

import android.view.View;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.Toast;

import com.android.inputmethod.latin.KeyboardService;

public final class CopyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        String str = "";
        try {
            // trim() makes whitespace-only text count as empty. If any call in this chain throws,
            // for example when the extracted text is null, str keeps its empty start value, so the
            // "Enter Text First" toast is shown.
            str = KeyboardService.q.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 1).text.toString().trim();
        } catch (Exception e) {
        }
        if (str != null && str.length() == 0) {
            Toast.makeText(MyAppInputView.appContext, "Enter Text First", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // getSelectedText(0) returns null when there is no selection. An exception here is
            // swallowed, so the tap then does nothing.
            if (KeyboardService.q.getCurrentInputConnection().getSelectedText(0) != null) {
                new MyAppInputView.CopyTextTask().execute(new Void[0]);
            } else {
                Toast.makeText(MyAppInputView.appContext, "Select Some Text Before Copy", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e2) {
        }
    }
}
