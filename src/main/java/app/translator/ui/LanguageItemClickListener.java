/*
 * Handles a tap in a list dialog: it reads the tapped item's string, trims it, stores it in the
 * activity's spokenText and cancels the dialog. Cancelling, unlike dismissing, fires any
 * OnCancelListener set on that dialog.
 */
package app.translator.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jack.martin.mykeyboard.myphotokeyboard.main.translatorapp.AppTranslatorActivity;

public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    public final AppTranslatorActivity activity;
    public final ListView listView;
    public final Dialog dialog;

    public LanguageItemClickListener(AppTranslatorActivity activity, ListView listView, Dialog dialog) {
        this.activity = activity;
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the list holds Strings. Trimming turns " hello " into "hello".
        String text = (String) listView.getItemAtPosition(position);
        text = text.trim();

        // spokenText is set before cancel() so a cancel listener reads the picked text.
        activity.spokenText = text;
        dialog.cancel();
    }
}
