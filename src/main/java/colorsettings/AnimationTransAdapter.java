/*
 * Draws a one-row list whose row shows the saved opacity and wires a seek bar to change it. Each
 * move of the bar writes the value in three places: the static field set through store(), the
 * preference under key(), and the preview layer's alpha. The four protected hooks (title, key,
 * store, layer) are the only parts a subclass changes, so getView's order of steps is shared by
 * both opacity pages.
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
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import prefs.PrefsHelper;

/**
 * Option page with one seek bar that sets the animation layer's opacity (0 to 255), saves it under
 * "animation_trans_tmp" and applies it to the preview at once. {@link FallingTransAdapter} does the same for the
 * falling layer.
 */
public class AnimationTransAdapter extends BaseAdapter {

    public final AppDiyActivity activity;
    public final ArrayList<DiyOption> items;
    public final LayoutInflater inflater;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public AnimationTransAdapter(AppDiyActivity activity, ArrayList<DiyOption> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
        this.prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    @Override
    public int getCount() {
        // Only position 0 is ever drawn, whatever the size of items.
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
        title.setText(title());
        // With nothing saved the layer is fully opaque (255), and store() copies the saved value
        // into the static field before the user touches the bar.
        int opacity = prefs.getInt(key(), 255);
        store(opacity);
        // Shown as a rounded percentage: 128 gives 128 * 100 / 255 = 50.2, shown as "50%", and 255
        // shows "100%".
        subtitle.setText(Math.round(opacity * 100 / 255f) + "%");
        // The max must be set before the progress, or a value such as 200 would be clamped to the
        // bar's default max of 100.
        seekBar.setMax(255);
        seekBar.setProgress(opacity);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                KeyboardBackgroundUtils.customBackgroundSet = true;
                store(progress);
                // commit() writes at once, so the preference matches the bar after every step, not
                // only when the drag ends.
                editor.putInt(key(), progress).commit();
                subtitle.setText(Math.round(progress * 100 / 255f) + "%");
                View layer = layer();
                // Without a preview layer only the stored values change.
                if (layer != null) {
                    // Maps 0..255 onto alpha 0..1: 128 gives about 0.50.
                    layer.setAlpha(progress / 255f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return v;
    }

    protected String title() {
        return "Animation opacity";
    }

    protected String key() {
        return "animation_trans_tmp";
    }

    /** Keeps the opacity where the preview and the save read it. */
    protected void store(int opacity) {
        // FallingTransAdapter overrides this to write the falling layer's field instead.
        KeyboardBackgroundUtils.animationTransparency = opacity;
    }

    protected View layer() {
        return activity.getAnimView();
    }
}
