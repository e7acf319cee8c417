package language;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the voice typing language list. Each item is a recogniser language tag such as "en-IN";
 * a row shows the language's name with the tag, and a check on the chosen one. A tap stores the
 * tag as "lang_pos" in the default preferences, where the keyboard's voice input reads it.
 * The list's owner may replace items (the search filter) and call notifyDataSetChanged().
 */
public class LanguageAdapter extends BaseAdapter {
    public final Activity activity;
    public ArrayList<String> items;
    /** Row shown as chosen while no tag is selected (the "en-IN" row). */
    public final int defaultPosition;
    public String selected;
    public final SharedPreferences prefs;

    public LanguageAdapter(Activity activity, ArrayList<String> items, int defaultPosition, String selected) {
        this.activity = activity;
        this.items = items;
        this.defaultPosition = defaultPosition;
        this.selected = selected;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView text = (CheckedTextView) view.findViewById(android.R.id.text1);
        final String tag = items.get(position);
        text.setText(displayName(tag) + " (" + tag + ")");
        text.setChecked(isChosen(tag, position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = tag;
                prefs.edit().putString("lang_pos", tag).apply();
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public boolean isChosen(String tag, int position) {
        if (selected == null || selected.isEmpty()) {
            return "en-IN".equals(tag);
        }
        return tag.equals(selected);
    }

    public static String displayName(String tag) {
        Locale locale = Locale.forLanguageTag(tag);
        String name = locale.getDisplayName();
        return name == null || name.isEmpty() ? tag : name;
    }
}
