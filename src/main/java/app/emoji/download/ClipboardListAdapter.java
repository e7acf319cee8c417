/*
 * Shows saved strings in a ListView, using the platform's one-line row layout. getView fills text1
 * from items and sets a row click that passes the string to KeyboardServiceBase.r.k.
 */
package app.emoji.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.inputmethod.latin.KeyboardServiceBase;

import java.util.ArrayList;

/**
 * The clipboard panel's list: one row per saved text; a tap on a row types that text.
 */
public class ClipboardListAdapter extends BaseAdapter {
    public ArrayList<String> items = new ArrayList<>();
    /**
     * Must be set before the first getView without a recycled row, because new rows are inflated
     * with it.
     */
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
        // A recycled row is reused as it is; only its text and click handler change.
        View row = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        final String text = items.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(text);
        // The handler is replaced on every bind and captures the string of this position, so a
        // recycled row never sends the text of its old position.
        row.setOnClickListener(v -> KeyboardServiceBase.r.k(text));
        return row;
    }
}
