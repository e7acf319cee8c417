/*
 * Handles a tap on the cut control in the same way as the copy control. Blank editor text gives a
 * toast. A selection starts MyAppInputView.CutTextTask, and no selection gives a toast asking the
 * user to select text.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views;

import android.view.View;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.Toast;

import com.android.inputmethod.latin.KeyboardService;

public final class CutClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        String str = "";
        try {
            // If extraction throws, for example on a null extracted text, str stays empty and the
            // blank-text toast is shown. trim() also treats whitespace-only text as empty.
            str = KeyboardService.q.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 1).text.toString().trim();
        } catch (Exception e) {
        }
        if (str.length() == 0) {
            Toast.makeText(MyAppInputView.appContext, "Enter Text First", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // A null selected text means nothing is selected. Any exception from the connection is
            // swallowed, so nothing happens.
            if (KeyboardService.q.getCurrentInputConnection().getSelectedText(0) != null) {
                new MyAppInputView.CutTextTask().execute(new Void[0]);
            } else {
                Toast.makeText(MyAppInputView.appContext, "Select Some Text Before Cut", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e2) {
        }
    }
}
