/*
 * Backs a one-row list that holds the sparkle transparency slider. getView loads the saved
 * "sparkle_trans_tmp" (0–255, default 255) into the static
 * KeyboardBackgroundUtils.sparkleTransparency. When the checked item's key contains
 * "sparkle_trans", it shows that value as a percent and wires the SeekBar. Each slider move stores
 * the value, updates the label, brings back the keyboard preview if it was hidden, and applies the
 * value as alpha to the preview's overlay and background.
 */
package colorsettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.AppTextViewSubTitle;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import prefs.PrefsHelper;
import diymodel.DiyOption;

import java.util.ArrayList;

public final class SparkleAdapter2 extends BaseAdapter {

    public final AppDiyActivity activity;
    public final ArrayList<DiyOption> items;
    public final LayoutInflater inflater;
    public final SharedPreferences.Editor editor;
    public final SharedPreferences prefs;



    public SparkleAdapter2(AppDiyActivity activity, ArrayList<DiyOption> colorItems) {
        this.activity = activity;
        this.items = colorItems;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager mgr = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display disp = mgr.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        disp.getMetrics(displayMetrics);
        // One editor is kept for the adapter's life and reused for every slider change.
        prefs = this.activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
    @Override
    public int getCount() {
          // Always one row, so getItem and getView are asked only for id 0.
          return 1;
    }

    @Override
    public Object getItem(int id) {
      return items.get(id);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int id, View view, ViewGroup viewGroup)
    {
        final View v;
        final SparkleHolder holder;

        // A new view gets its SparkleHolder fields filled and stored as the tag; a recycled view
        // gets its holder back from the tag.
        if (view == null) {
             v= inflater.inflate(2131624075, null);

         holder = new SparkleHolder(v);
           holder.rootView= v;
            holder.subtitle = v.findViewById(R.id.subtitle);
            holder.seekBar = (SeekBar) v.findViewById(R.id.seekBar);


            v.setTag(holder);
        } else {
            v = view;
             holder = (SparkleHolder) v.getTag();
        }

        KeyboardBackgroundUtils.sparkleTransparency=prefs.getInt("sparkle_trans_tmp",255);
        // This takes two lookups: the row's item gives an index, and the item at that index
        // supplies the key checked. For example, items.get(0).index of 2 checks items.get(2).key,
        // so index must be within items.
        if(items.get(items.get(id).index).key.contains("sparkle_trans")) {

            // Integer division runs before Math.round, so the percent truncates: 128 gives 12800 /
            // 255 = 50, and 255 gives 100.
            int textSeek = Math.round((KeyboardBackgroundUtils.sparkleTransparency * 100) / 255);
            holder.subtitle.setText(textSeek + "%");

            // The SeekBar is given the raw 0–255 value, not the percent.
            holder.seekBar.setProgress(KeyboardBackgroundUtils.sparkleTransparency);
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStartTrackingTouch(SeekBar seekBar2) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar2) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar2, int progress, boolean fromUser) {
                    KeyboardBackgroundUtils.customBackgroundSet = true;
                    KeyboardBackgroundUtils.sparkleTransparency = progress;
                    editor.putInt("sparkle_trans_tmp",KeyboardBackgroundUtils.sparkleTransparency).commit();
                    int textSeek = Math.round((KeyboardBackgroundUtils.sparkleTransparency * 100) / 255);
                    holder.subtitle.setText(textSeek + "%");
                    int alpha = KeyboardBackgroundUtils.sparkleTransparency;
                    // bring the keyboard preview back if it is hidden
                    if (AppDiyActivity.animContainerTop.getVisibility() == 8) {
                        // The 8 in the check above is View.GONE.
                        OnlineDataPaths.updated = false;
                        AppDiyActivity.animContainerTop.setVisibility(View.VISIBLE);
                        activity.fabSecondary.setVisibility(View.VISIBLE);
                        activity.editorBottomBar.setVisibility(View.VISIBLE);
                        activity.defaultBottomBar.setVisibility(View.GONE);
                        activity.fabPrimary.setVisibility(View.GONE);
                        // OnlineDataPaths.migrated alone decides whether the suggestion text shows
                        // with the preview.
                        if (OnlineDataPaths.migrated) {
                            AppDiyActivity.suggestionText.setVisibility(View.VISIBLE);
                        } else {
                            AppDiyActivity.suggestionText.setVisibility(View.GONE);
                        }
                    }
                    // The overlay gets the raw 0–255 alpha and the background the same value
                    // divided by 255f: 128 gives 128 and about 0.50.
                    AppDiyActivity.overlayImage.setAlpha(alpha);
                    AppDiyActivity.bgContainer.setAlpha(alpha / 255f);
                }
            });
        }

        return v;
    }

    /**
     * Serves as the tag-held holder for this BaseAdapter; the constructor leaves all three fields
     * null, and getView fills them right after creating it.
     */
    public final class SparkleHolder extends RecyclerView.ViewHolder {
        public AppTextViewSubTitle subtitle;
        public View rootView;
       public SeekBar seekBar;


        public SparkleHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
