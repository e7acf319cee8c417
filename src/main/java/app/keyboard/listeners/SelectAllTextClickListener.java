package app.keyboard.listeners;

import android.view.View;
import android.view.inputmethod.ExtractedTextRequest;

import com.android.inputmethod.latin.LatinIme;

public final class SelectAllTextClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        String text;
        try {
            // Any failure leaves text empty and selects 0 to 0. Surrounding
            // whitespace is included in the selection.
            text = LatinIme.instance.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 1).text.toString();
        } catch (Exception e) {
            text = "";
        }
        LatinIme.instance.getCurrentInputConnection().setSelection(0, text.length());
    }
}
