/*
 * Shows items as single-choice rows in the platform's list layout and reuses convertView when one
 * is given. items must hold MyAppLanguage objects, and inflater must be set before the first
 * getView. A row is checked when its language equals the language the LanguageManager has
 * selected.
 */
package app.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import app.language.LanguageManager;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.applanguages.MyAppLanguage;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

import java.util.ArrayList;

/**
 * The keyboard menu's language panel: one row per selected language, the current one checked; a
 * tap makes that language the keyboard's language.
 */
public class FontListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList items = new ArrayList();
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        final MyAppLanguage language = (MyAppLanguage) items.get(position);
        CheckedTextView text = row.findViewById(android.R.id.text1);
        text.setText(language.getName());
        text.setChecked(language.equals(LanguageManager.getInstance().getSelectedLanguage()));
        // The listener is set again on each bind, so a reused row acts on the language it now
        // shows. A tap selects that language and redraws every row so the check moves. It then
        // asks the input view to reload the language; an exception there is dropped, and the
        // selection stays.
        row.setOnClickListener(v -> {
            LanguageManager.getInstance().selectLanguage(language);
            notifyDataSetChanged();
            try {
                MyAppInputView.refreshLanguage();
            } catch (Exception e) {
            }
        });
        return row;
    }
}
