/*
 * Draws a one-row list with a single switch. The preference key comes from a string resource, and
 * an unsaved value reads as on. Each toggle is committed as soon as it happens.
 */
package colorsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

import diymodel.DiyOption;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import prefs.PrefsHelper;

/**
 * Effect option page: one switch for the key popup preview, stored under the preference named by
 * R.string.are_you_sure_you_want_to_submit (the key the editor and the keyboard read).
 */
public final class SwitchAdapter extends BaseAdapter {

    public final AppDiyActivity activity;
    public final ArrayList<DiyOption> items;
    public final LayoutInflater inflater;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public SwitchAdapter(AppDiyActivity activity, ArrayList<DiyOption> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
        this.prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    @Override
    public int getCount() {
        return 1;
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
        View v = convertView != null ? convertView : inflater.inflate(R.layout.diy_option_switch_row, parent, false);
        TextView title = v.findViewById(R.id.title);
        Switch toggle = v.findViewById(R.id.toggle);
        // The key is read from the resource each time the row is drawn, so it always matches the
        // resource.
        final String key = activity.getString(R.string.are_you_sure_you_want_to_submit);
        title.setText("Key popup");
        // The old listener is removed first, so restoring the saved state on a recycled row does
        // not write it back through that listener.
        toggle.setOnCheckedChangeListener(null);
        // True when nothing is saved, so the popup starts enabled.
        toggle.setChecked(prefs.getBoolean(key, true));
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // commit() writes synchronously, so the keyboard can read the new value straight
                // away.
                editor.putBoolean(key, checked).commit();
            }
        });
        return v;
    }
}
