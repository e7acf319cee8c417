/*
 * Draws a one-row list holding one volume seek bar. The saved "soundProgress" float sets the
 * starting position. Every step of the bar writes both the percentage and the 0..1 level and
 * updates the label. The sound is played only when the finger lifts, and at that point the
 * preference already holds the new level.
 */
package colorsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import diymodel.DiyOption;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import prefs.PrefsHelper;

/**
 * Sound option page: one seek bar (0 to 100) for the key sound volume, saved as "soundProgress"
 * and as the playing level "soundLevel" (0 to 1); each change plays the chosen sound once.
 */
public final class VolumeAdapter extends BaseAdapter {

    /** The page whose bar was moved last. */
    public static int currentPosition;

    public final AppDiyActivity activity;
    public final ArrayList<DiyOption> items;
    public final LayoutInflater inflater;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public VolumeAdapter(AppDiyActivity activity, ArrayList<DiyOption> items) {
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
        View v = convertView != null ? convertView : inflater.inflate(R.layout.diy_option_seek_row, parent, false);
        TextView title = v.findViewById(R.id.title);
        final TextView subtitle = v.findViewById(R.id.subtitle);
        SeekBar seekBar = v.findViewById(R.id.seekBar);
        // The page index is captured here so the listener can record it in currentPosition.
        final int page = items.get(position).index;
        title.setText("Volume");
        // Saved as a float and truncated to int; with nothing saved the bar starts at 10, shown as
        // "10%".
        int progress = (int) prefs.getFloat("soundProgress", 10.0f);
        subtitle.setText(progress + "%");
        // Set before the progress so a saved value is not clamped to an older max.
        seekBar.setMax(100);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                currentPosition = page;
                editor.putFloat("soundProgress", value);
                // The same value is stored scaled for playback: 40 gives soundLevel 0.4.
                editor.putFloat("soundLevel", value / 100f);
                editor.commit();
                subtitle.setText(value + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Plays once on release rather than on every step, using the level committed
                // above.
                AppDiyActivity.playSound();
            }
        });
        return v;
    }
}
