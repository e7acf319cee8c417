/*
 * Supplies the customization screen with a one-row list whose single view holds eight option rows:
 * five colors, two transparencies and key height. getView shows only the row whose DiyOption key
 * matches and wires that row's controls. Color rows pair a swatch that opens a ColorPickerDialog
 * with an AppColorSeekBar, whose listeners save the bar position through one shared
 * SharedPreferences editor and push the color into AppDiyActivity. Transparency and height rows
 * drive plain SeekBars that update static fields in KeyboardBackgroundUtils or a stored float,
 * then call back into the activity. The listeners share currentColor and two warm-up flags, so the
 * first callback after setup is swallowed rather than saved, and each change they act on sets
 * KeyboardBackgroundUtils.customBackgroundSet.
 */
package colorsettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import diymodel.DiyOption;
import adapters.MultiCallback;
import app.dispatch.KindDispatcher;
import app.dispatch.TypedHolder;
import prefs.PrefsHelper;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.AppTextViewSubTitle;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppColorSeekBar;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.util.ArrayList;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

/**
 * Adapter for the option panel. It keeps one editor for its whole life, so every listener writes
 * through the same SharedPreferences.Editor, and any commit flushes whatever the other listeners
 * have put so far.
 */
public final class ColorSettingsAdapter2 extends BaseAdapter {
    /**
     * Owning screen, used for resources, for color lookups and for the callbacks that apply
     * colors, alphas and key heights to the live preview.
     */
    public final AppDiyActivity activity;
    /**
     * Options list. getView reads the key of the entry whose position is stored in the index field
     * of the item at the requested position, so each entry's index must point inside this same
     * list.
     */
    public final ArrayList<DiyOption> items;
    /**
     * Obtained from the activity in the constructor and used to inflate the panel once per new
     * view.
     */
    public final LayoutInflater inflater;
    /**
     * Last color reported by any color-bar listener. Each listener overwrites it before checking
     * its warm-up flag, so it holds the latest color even when that callback was not saved.
     */
    public int currentColor;


    /**
     * Warm-up flag shared by the text, menu, hint and popup bar listeners. The first callback
     * among them after construction only flips it to true; from then on all four persist and apply
     * changes. Because the flag is shared, only one callback in total is skipped, not one per bar.
     */
    public boolean colorReady = false;
    /**
     * Preferences opened in private mode under the name PrefsHelper gives for this activity; read
     * for bar positions and the key height.
     */
    public final SharedPreferences prefs;
    /**
     * Single editor created once from prefs and reused by every listener. Values put by one
     * listener stay pending until a commit, which may come from another listener.
     */
    public final SharedPreferences.Editor editor;
    /**
     * Separate warm-up flag for the background bar, so its first callback is skipped independently
     * of colorReady.
     */
    public boolean bgReady = false;



    /**
     * Looks up the inflater and opens the preferences and editor once, so getView and the
     * listeners need no setup of their own.
     */
    public ColorSettingsAdapter2(AppDiyActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    @Override
    public int getCount() {
        // Reports a single row, so getView is asked only for position 0, and the panel content is
        // chosen through items.get(0).
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns the option at i directly from items; an index outside the list throws
        // IndexOutOfBoundsException.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position itself as the row id.
        return i;
    }



    /**
     * Builds or reuses the panel view. On first inflation it binds every row's widgets into a
     * holder and configures the five color bars from saved positions. On reuse it takes the holder
     * from the view tag. In both cases it then resolves which row to show and attaches fresh
     * listeners for that row, so listeners are replaced on every call while bar configuration
     * happens only once per view.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorSettingsViewHolder colorSettingsViewHolder;
        // Local alias for prefs, read when configuring the bars and the key height row.
        SharedPreferences sharedPrefs = prefs;
        if (convertView == null) {
            // Inflated without a parent, so the root layout params in the layout file are not
            // applied against a parent at this point.
            convertView = inflater.inflate(R.layout.colorsettinglayout, null);
            colorSettingsViewHolder = new ColorSettingsViewHolder(convertView);
            colorSettingsViewHolder.rootView = convertView;

            // bind row layouts
            colorSettingsViewHolder.textColorRow = (LinearLayout) convertView.findViewById(R.id.change_text_and_logo_color_menu);
            colorSettingsViewHolder.textColorIcon = (ImageView) convertView.findViewById(R.id.textColorPicked);
            colorSettingsViewHolder.textColorBar = (AppColorSeekBar) convertView.findViewById(R.id.colorBarOption);

            colorSettingsViewHolder.menuColorRow = (LinearLayout) convertView.findViewById(R.id.change_menu_color_menu);
            colorSettingsViewHolder.menuColorIcon = (ImageView) convertView.findViewById(R.id.menuColorPicked);
            colorSettingsViewHolder.menuColorBar = (AppColorSeekBar) convertView.findViewById(R.id.colorBarMenu);

            colorSettingsViewHolder.bgColorRow = (LinearLayout) convertView.findViewById(R.id.change_background_color_menu);
            colorSettingsViewHolder.bgColorIcon = (ImageView) convertView.findViewById(R.id.backgroundColorPicked);
            colorSettingsViewHolder.bgColorBar = (AppColorSeekBar) convertView.findViewById(R.id.colorBarBackground);

            colorSettingsViewHolder.suggestTextColorRow = (LinearLayout) convertView.findViewById(R.id.change_suggest_text_color);
            colorSettingsViewHolder.hintColorIcon = (ImageView) convertView.findViewById(R.id.suggestTextColorPicked);
            colorSettingsViewHolder.hintColorBar = (AppColorSeekBar) convertView.findViewById(R.id.colorBarSuggestText);

            colorSettingsViewHolder.popupTextColorRow = (LinearLayout) convertView.findViewById(R.id.change_popup_text_color_menu);
            colorSettingsViewHolder.popupColorIcon = (ImageView) convertView.findViewById(R.id.popupTextColorPicked);
            colorSettingsViewHolder.popupColorBar = (AppColorSeekBar) convertView.findViewById(R.id.colorBarPopup);

            colorSettingsViewHolder.keyTransRow = (LinearLayout) convertView.findViewById(R.id.change_key_trans_menu);
            colorSettingsViewHolder.keyTransValue = (AppTextViewSubTitle) convertView.findViewById(R.id.key_trans_value);
            colorSettingsViewHolder.keyTransSeek = (SeekBar) convertView.findViewById(R.id.key_trans_seek_bar);

            colorSettingsViewHolder.topTransRow = (LinearLayout) convertView.findViewById(R.id.change_top_trans_menu);
            colorSettingsViewHolder.topTransValue = (AppTextViewSubTitle) convertView.findViewById(R.id.top_trans_value);
            colorSettingsViewHolder.topTransSeek = (SeekBar) convertView.findViewById(R.id.top_trans_seek_bar);

            colorSettingsViewHolder.keyHeightRow = (LinearLayout) convertView.findViewById(R.id.change_key_height_menu);
            colorSettingsViewHolder.keyHeightValue = (AppTextViewSubTitle) convertView.findViewById(R.id.key_height_value);
            colorSettingsViewHolder.keyHeightSeek = (SeekBar) convertView.findViewById(R.id.key_height_seek_bar);

            // configure color bars
            colorSettingsViewHolder.textColorBar.setMaxPosition(100);
            // Each bar gets a maximum position of 100 over the material_colors seed array. The
            // saved position, or 15 when none was ever stored, restores the last chosen point; the
            // remaining calls set bar height, thumb height and margin.
            colorSettingsViewHolder.textColorBar.setColorSeeds(R.array.material_colors);
            // colorBarTextPosition is the key TextColorChangeListener writes, so the bar reopens
            // where the user left it.
            colorSettingsViewHolder.textColorBar.setColorBarPosition(sharedPrefs.getInt("colorBarTextPosition", 15));
            colorSettingsViewHolder.textColorBar.setBarHeight(3);
            colorSettingsViewHolder.textColorBar.setThumbHeight(20);
            colorSettingsViewHolder.textColorBar.setBarMargin(10);

            colorSettingsViewHolder.menuColorBar.setMaxPosition(100);
            colorSettingsViewHolder.menuColorBar.setColorSeeds(R.array.material_colors);
            // Restored from colorBarMenuPosition, the key MenuColorChangeListener saves.
            colorSettingsViewHolder.menuColorBar.setColorBarPosition(sharedPrefs.getInt("colorBarMenuPosition", 15));
            colorSettingsViewHolder.menuColorBar.setBarHeight(3);
            colorSettingsViewHolder.menuColorBar.setThumbHeight(20);
            colorSettingsViewHolder.menuColorBar.setBarMargin(10);

            colorSettingsViewHolder.bgColorBar.setMaxPosition(100);
            colorSettingsViewHolder.bgColorBar.setColorSeeds(R.array.material_colors);
            // Restored from colorBarBgPosition, the key BgColorChangeListener saves.
            colorSettingsViewHolder.bgColorBar.setColorBarPosition(sharedPrefs.getInt("colorBarBgPosition", 15));
            colorSettingsViewHolder.bgColorBar.setBarHeight(3);
            colorSettingsViewHolder.bgColorBar.setThumbHeight(20);
            colorSettingsViewHolder.bgColorBar.setBarMargin(10);

            colorSettingsViewHolder.hintColorBar.setMaxPosition(100);
            colorSettingsViewHolder.hintColorBar.setColorSeeds(R.array.material_colors);
            // Restored from colorBarHintPosition, which both the hint bar and, outside edit mode,
            // the text bar write.
            colorSettingsViewHolder.hintColorBar.setColorBarPosition(sharedPrefs.getInt("colorBarHintPosition", 15));
            colorSettingsViewHolder.hintColorBar.setBarHeight(3);
            colorSettingsViewHolder.hintColorBar.setThumbHeight(20);
            colorSettingsViewHolder.hintColorBar.setBarMargin(10);

            colorSettingsViewHolder.popupColorBar.setMaxPosition(100);
            colorSettingsViewHolder.popupColorBar.setColorSeeds(R.array.material_colors);
            // Restored from colorBarPopTextPosition, written by the popup bar and, outside edit
            // mode, also by the text bar.
            colorSettingsViewHolder.popupColorBar.setColorBarPosition(sharedPrefs.getInt("colorBarPopTextPosition", 15));
            colorSettingsViewHolder.popupColorBar.setBarHeight(3);
            colorSettingsViewHolder.popupColorBar.setThumbHeight(20);
            colorSettingsViewHolder.popupColorBar.setBarMargin(10);

            // store holder on view
            convertView.setTag(colorSettingsViewHolder);
        } else {
            // Reused view: the holder stored as the tag on first inflation carries all the bound
            // widgets, and the bars keep the configuration they got then.
            colorSettingsViewHolder = (ColorSettingsViewHolder) convertView.getTag();
        }

        // resolve which option row to show; -1 shows none
        ArrayList<DiyOption> itemList = items;
        // Maps the selected option's key to a row number. Rows 0 to 4 need an exact key match,
        // while rows 5 to 7 match any key containing the text, tested in order; a key containing
        // both key_trans and key_height resolves to 5. The key comes through two lookups: with
        // position 0 and items.get(0).index equal to 3, the key of items.get(3) decides. Any other
        // key gives -1, no branch below runs, and every row's visibility stays as the layout or
        // the previous call left it.
        int index = itemList.get(items.get(position).index).key.equals("text_color") ? 0 :
                itemList.get(items.get(position).index).key.equals("menu_color") ? 1 :
                itemList.get(items.get(position).index).key.equals("bg_color") ? 2 :
                itemList.get(items.get(position).index).key.equals("suggest_text_color") ? 3 :
                itemList.get(items.get(position).index).key.equals("popup_text_color") ? 4 :
                itemList.get(items.get(position).index).key.contains("key_trans") ? 5 :
                itemList.get(items.get(position).index).key.contains("top_trans") ? 6 :
                itemList.get(items.get(position).index).key.contains("key_height") ? 7 : -1;

            // Each branch sets all eight rows, one VISIBLE and seven GONE, because a reused view
            // may still show the row chosen on an earlier call.
            if (index == 0) {
            colorSettingsViewHolder.textColorRow.setVisibility(View.VISIBLE);
            colorSettingsViewHolder.menuColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.bgColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.suggestTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.popupTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.topTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyHeightRow.setVisibility(View.GONE);

            // text color
            colorSettingsViewHolder.textColorIcon.setOnClickListener(new TextColorPickerListener());
            // New listener objects are attached on every getView call and replace any attached to
            // this view earlier.
            colorSettingsViewHolder.textColorBar.setOnColorChangeListener(new TextColorChangeListener());
        }
        else if (index == 1) {
            String menuPath = OnlineDataPaths.stickersPath;

            colorSettingsViewHolder.textColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.menuColorRow.setVisibility(View.VISIBLE);
            colorSettingsViewHolder.bgColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.suggestTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.popupTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.topTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyHeightRow.setVisibility(View.GONE);

            // menu color
            colorSettingsViewHolder.menuColorIcon.setOnClickListener(new MenuColorPickerListener());
            colorSettingsViewHolder.menuColorBar.setOnColorChangeListener(new MenuColorChangeListener());
        }
        else if (index == 2) {
            colorSettingsViewHolder.textColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.menuColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.bgColorRow.setVisibility(View.VISIBLE);
            colorSettingsViewHolder.suggestTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.popupTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.topTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyHeightRow.setVisibility(View.GONE);

            // background color
            colorSettingsViewHolder.bgColorIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Preset swatches for the dialog, resolved from color resource ids through
                    // ContextCompat each time the icon is clicked.
                    int[] bgColorSeeds = new int[]{
                            ContextCompat.getColor(activity, 2131099747), ContextCompat.getColor(activity, 2131099758),
                            ContextCompat.getColor(activity, 2131099769), ContextCompat.getColor(activity, 2131099780),
                            ContextCompat.getColor(activity, 2131099791), ContextCompat.getColor(activity, 2131099793),
                            ContextCompat.getColor(activity, 2131099794), ContextCompat.getColor(activity, 2131099795),
                            ContextCompat.getColor(activity, 2131099796), ContextCompat.getColor(activity, 2131099748),
                            ContextCompat.getColor(activity, 2131099749), ContextCompat.getColor(activity, 2131099750),
                            ContextCompat.getColor(activity, 2131099751), ContextCompat.getColor(activity, 2131099752),
                            ContextCompat.getColor(activity, 2131099753), ContextCompat.getColor(activity, 2131099754),
                            ContextCompat.getColor(activity, 2131099755), ContextCompat.getColor(activity, 2131099756),
                            ContextCompat.getColor(activity, 2131099757), ContextCompat.getColor(activity, 2131099759),
                            ContextCompat.getColor(activity, 2131099760), ContextCompat.getColor(activity, 2131099761),
                            ContextCompat.getColor(activity, 2131099762), ContextCompat.getColor(activity, 2131099763),
                            ContextCompat.getColor(activity, 2131099764), ContextCompat.getColor(activity, 2131099765),
                            ContextCompat.getColor(activity, 2131099766), ContextCompat.getColor(activity, 2131099767),
                            ContextCompat.getColor(activity, 2131099768), ContextCompat.getColor(activity, 2131099770),
                            ContextCompat.getColor(activity, 2131099771), ContextCompat.getColor(activity, 2131099772),
                            ContextCompat.getColor(activity, 2131099773), ContextCompat.getColor(activity, 2131099774),
                            ContextCompat.getColor(activity, 2131099775), ContextCompat.getColor(activity, 2131099776),
                            ContextCompat.getColor(activity, 2131099777), ContextCompat.getColor(activity, 2131099778),
                            ContextCompat.getColor(activity, 2131099779), ContextCompat.getColor(activity, 2131099781),
                            ContextCompat.getColor(activity, 2131099782), ContextCompat.getColor(activity, 2131099783),
                            ContextCompat.getColor(activity, 2131099784), ContextCompat.getColor(activity, 2131099785),
                            ContextCompat.getColor(activity, 2131099786), ContextCompat.getColor(activity, 2131099787),
                            ContextCompat.getColor(activity, 2131099788), ContextCompat.getColor(activity, 2131099789),
                            ContextCompat.getColor(activity, 2131099790), ContextCompat.getColor(activity, 2131099792)
                    };

                    // The dialog starts on green and has the alpha control turned off, so the user
                    // cannot choose a transparency here.
                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                    colorPickerDialog.withColor(Color.GREEN);
                    colorPickerDialog.withAlphaEnabled(false);
                    colorPickerDialog.withPresets(bgColorSeeds);
                    // The picked color is handed to a GifColorResetListenerB, which receives this
                    // adapter.
                    colorPickerDialog.withListener(new GifColorResetListenerB(ColorSettingsAdapter2.this));
                    // Shown through the static AppDiyActivity.instance rather than the activity
                    // field, so that static must refer to a live activity whenever the icon is
                    // clicked.
                    colorPickerDialog.show(AppDiyActivity.instance.getSupportFragmentManager(), "Bg Color");
                }
            });
            // The background bar uses its own bgReady flag, so the text-related bars do not affect
            // it.
            colorSettingsViewHolder.bgColorBar.setOnColorChangeListener(new BgColorChangeListener());
        }
        else if (index == 3) {
            colorSettingsViewHolder.textColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.menuColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.bgColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.suggestTextColorRow.setVisibility(View.VISIBLE);
            colorSettingsViewHolder.popupTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.topTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyHeightRow.setVisibility(View.GONE);

            // change suggest text color
            colorSettingsViewHolder.hintColorIcon.setOnClickListener(new HintColorPickerListener());
            colorSettingsViewHolder.hintColorBar.setOnColorChangeListener(new HintColorChangeListener());
        }
        else if (index == 4) {
            colorSettingsViewHolder.textColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.menuColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.bgColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.suggestTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.popupTextColorRow.setVisibility(View.VISIBLE);
            colorSettingsViewHolder.keyTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.topTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyHeightRow.setVisibility(View.GONE);

            // change popup text colors
            colorSettingsViewHolder.popupColorIcon.setOnClickListener(new PopupColorPickerListener());
            colorSettingsViewHolder.popupColorBar.setOnColorChangeListener(new PopupTextColorChangeListener());
        }
        else if (index == 5) {
            colorSettingsViewHolder.textColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.menuColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.bgColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.suggestTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.popupTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyTransRow.setVisibility(View.VISIBLE);
            colorSettingsViewHolder.topTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyHeightRow.setVisibility(View.GONE);

            // Treats 255 as 100 percent and converts with integer division; for example, 128 * 100
            // / 255 = 12800 / 255 = 50.
            int alphaValue = KeyboardBackgroundUtils.keyTransparency * 100 / 255;
            String valueLabel = (alphaValue) + "%";
            colorSettingsViewHolder.keyTransValue.setText(valueLabel);
            // The seek bar works in raw alpha units, so its progress is keyTransparency itself,
            // not the percent shown beside it.
            colorSettingsViewHolder.keyTransSeek.setProgress(KeyboardBackgroundUtils.keyTransparency);

            // keyboard keys transparency seekbar
            colorSettingsViewHolder.keyTransSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is not checked, so any progress change, whether from the user or
                    // from code, runs this.
                    KeyboardBackgroundUtils.customBackgroundSet = true;
                    KeyboardBackgroundUtils.keyTransparency = progress;
                    // Same formula as the initial label; progress 64 gives 6400 / 255 = 25, shown
                    // as 25%.
                    int percentage = progress * 100 / 255;
                    colorSettingsViewHolder.keyTransValue.setText(percentage + "%");
                    // The flag marks that the key transparency has been set by the user. The alpha
                    // itself lives in KeyboardBackgroundUtils.keyTransparency, not in preferences.
                    editor.putBoolean("key_trans", true);
                    editor.commit();
                    // Applies the new alpha to the keys through the activity straight away, so the
                    // preview follows the bar.
                    activity.setKeysAlpha(KeyboardBackgroundUtils.keyTransparency);
                    editor.commit();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        else if (index == 6) {
            colorSettingsViewHolder.textColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.menuColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.bgColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.suggestTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.popupTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.topTransRow.setVisibility(View.VISIBLE);
            colorSettingsViewHolder.keyHeightRow.setVisibility(View.GONE);

            // Same conversion as the key row, read from topTransparency; 255 shows 100%.
            int alphaValue = KeyboardBackgroundUtils.topTransparency * 100 / 255;
            String valueLabel = (alphaValue) + "%";
            colorSettingsViewHolder.topTransValue.setText(valueLabel);
            // Progress again carries the raw alpha rather than the percent.
            colorSettingsViewHolder.topTransSeek.setProgress(KeyboardBackgroundUtils.topTransparency);

            // top transparency
            colorSettingsViewHolder.topTransSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // As with the key row, any progress change runs this, and the static value is
                    // updated before the label and the image.
                    KeyboardBackgroundUtils.customBackgroundSet = true;
                    KeyboardBackgroundUtils.topTransparency = progress;
                    int percentage = progress * 100 / 255;
                    colorSettingsViewHolder.topTransValue.setText(percentage + "%");
                    // The flag marks that the top transparency has been set, while the value
                    // itself stays in KeyboardBackgroundUtils.topTransparency.
                    editor.putBoolean("top_trans", true);
                    editor.commit();
                    // Sets the alpha of the activity's backgroundImage2 directly from the raw
                    // progress value.
                    activity.backgroundImage2.setAlpha(KeyboardBackgroundUtils.topTransparency);
                    editor.commit();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        else if (index == 7) {
            colorSettingsViewHolder.textColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.menuColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.bgColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.suggestTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.popupTextColorRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.topTransRow.setVisibility(View.GONE);
            colorSettingsViewHolder.keyHeightRow.setVisibility(View.VISIBLE);

            // Reads the stored height fraction, 0.2 when the preference is absent, scales it by
            // 100 and truncates to a whole percent; 0.2 becomes 20 and 0.355 becomes 35.
            int value = (int) (sharedPrefs.getFloat(activity.getResources().getString(R.string.key_height_key), (float) 0.2)*100);
            // Here the bar and the label both use the percent, unlike the transparency rows.
            colorSettingsViewHolder.keyHeightSeek.setProgress(value);
            colorSettingsViewHolder.keyHeightValue.setText((value) + "%");
            // Keyboard key heights
            colorSettingsViewHolder.keyHeightSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    KeyboardBackgroundUtils.customBackgroundSet = true;
                    // The cast applies to progress before dividing, so the division is floating
                    // point: progress 35 stores 0.35f, where integer division would store 0. The
                    // value is committed before adjustKeyHeights runs.
                    editor.putFloat(activity.getResources().getString(R.string.key_height_key),(float) progress/100).commit();
                    activity.adjustKeyHeights();
                    // The label shows progress as is, matching the percent used when the row was
                    // set up.
                    colorSettingsViewHolder.keyHeightValue.setText(progress+"%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        // Returns the view it bound, whether freshly inflated or reused.
        return convertView;
    }

    // region Item Classes
    public final class ColorSettingsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root of the inflated panel, set on first inflation next to the tag.
         */
        public View rootView;
        
        // text color
        public LinearLayout textColorRow;
        public ImageView textColorIcon;
        public AppColorSeekBar textColorBar;
        
        // menu color
        public LinearLayout menuColorRow;
        public ImageView menuColorIcon;
        public AppColorSeekBar menuColorBar;
        
        // background color
        public LinearLayout bgColorRow;
        public ImageView bgColorIcon;
        public AppColorSeekBar bgColorBar;
        
        // suggest text color
        public LinearLayout suggestTextColorRow;
        public ImageView hintColorIcon;
        public AppColorSeekBar hintColorBar;
        
        // popup text color
        public LinearLayout popupTextColorRow;
        public ImageView popupColorIcon;
        public AppColorSeekBar popupColorBar;
        
        // key transparency
        public LinearLayout keyTransRow;
        public AppTextViewSubTitle keyTransValue;
        public SeekBar keyTransSeek;
        
        // top transparency
        public LinearLayout topTransRow;
        public AppTextViewSubTitle topTransValue;
        public SeekBar topTransSeek;
        
        // key height
        public LinearLayout keyHeightRow;
        public AppTextViewSubTitle keyHeightValue;
        public SeekBar keyHeightSeek;

        /**
         * Gives the panel root to the RecyclerView.ViewHolder base; the widget fields are filled
         * in by getView after construction.
         */
        public ColorSettingsViewHolder(View itemView) {
            super(itemView);
        }
    }
    // endregion

    // region Event Listeners

    public final class TextColorPickerListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Preset swatches, fifty color resources in pairs, resolved on each click.
            int[] predefinedColors = new int[]{
                    ContextCompat.getColor(activity, 2131099747), ContextCompat.getColor(activity, 2131099758),
                    ContextCompat.getColor(activity, 2131099769), ContextCompat.getColor(activity, 2131099780),
                    ContextCompat.getColor(activity, 2131099791), ContextCompat.getColor(activity, 2131099793),
                    ContextCompat.getColor(activity, 2131099794), ContextCompat.getColor(activity, 2131099795),
                    ContextCompat.getColor(activity, 2131099796), ContextCompat.getColor(activity, 2131099748),
                    ContextCompat.getColor(activity, 2131099749), ContextCompat.getColor(activity, 2131099750),
                    ContextCompat.getColor(activity, 2131099751), ContextCompat.getColor(activity, 2131099752),
                    ContextCompat.getColor(activity, 2131099753), ContextCompat.getColor(activity, 2131099754),
                    ContextCompat.getColor(activity, 2131099755), ContextCompat.getColor(activity, 2131099756),
                    ContextCompat.getColor(activity, 2131099757), ContextCompat.getColor(activity, 2131099759),
                    ContextCompat.getColor(activity, 2131099760), ContextCompat.getColor(activity, 2131099761),
                    ContextCompat.getColor(activity, 2131099762), ContextCompat.getColor(activity, 2131099763),
                    ContextCompat.getColor(activity, 2131099764), ContextCompat.getColor(activity, 2131099765),
                    ContextCompat.getColor(activity, 2131099766), ContextCompat.getColor(activity, 2131099767),
                    ContextCompat.getColor(activity, 2131099768), ContextCompat.getColor(activity, 2131099770),
                    ContextCompat.getColor(activity, 2131099771), ContextCompat.getColor(activity, 2131099772),
                    ContextCompat.getColor(activity, 2131099773), ContextCompat.getColor(activity, 2131099774),
                    ContextCompat.getColor(activity, 2131099775), ContextCompat.getColor(activity, 2131099776),
                    ContextCompat.getColor(activity, 2131099777), ContextCompat.getColor(activity, 2131099778),
                    ContextCompat.getColor(activity, 2131099779), ContextCompat.getColor(activity, 2131099781),
                    ContextCompat.getColor(activity, 2131099782), ContextCompat.getColor(activity, 2131099783),
                    ContextCompat.getColor(activity, 2131099784), ContextCompat.getColor(activity, 2131099785),
                    ContextCompat.getColor(activity, 2131099786), ContextCompat.getColor(activity, 2131099787),
                    ContextCompat.getColor(activity, 2131099788), ContextCompat.getColor(activity, 2131099789),
                    ContextCompat.getColor(activity, 2131099790), ContextCompat.getColor(activity, 2131099792)
            };

            ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
            colorPickerDialog.withColor(Color.GREEN);
            colorPickerDialog.withAlphaEnabled(false);
            colorPickerDialog.withPresets(predefinedColors);
            // The picked text color goes to a ColorBarPopTextListener built with this adapter, not
            // to TextColorChangeListener.
            colorPickerDialog.withListener(new ColorBarPopTextListener(ColorSettingsAdapter2.this));
            // The tag string names the dialog in the fragment manager; each picker passes its own
            // tag.
            colorPickerDialog.show(AppDiyActivity.instance.getSupportFragmentManager(), "Text Color");
        }
    }

    /**
     * Handles text-bar moves. Once warmed up it saves the position and applies the color through
     * the activity. Outside edit mode it also copies the position and color to the popup and hint
     * settings, each only while that setting has not been changed on its own. So the first
     * text-bar moves drive all three colors; after the hint bar is moved, the text bar stops
     * touching the hint.
     */
    public final class TextColorChangeListener implements AppColorSeekBar.ColorChangeListener {
        @Override
        public void onColorChanged(int position, int color) {
            currentColor = color;
            // Shared gate with the menu, hint and popup bars; see colorReady.
            if (colorReady) {
                KeyboardBackgroundUtils.customBackgroundSet = true;
                editor.putInt("colorBarTextPosition", position);
                editor.commit();
                activity.selectColor(currentColor);
                // Edit mode turns off the copying into popup and hint, leaving only the text color
                // itself.
                if (!AppDiyActivity.isEditMode) {
                    // popupColorChanged is set by PopupTextColorChangeListener once the user moves
                    // the popup bar.
                    if (!AppDiyActivity.popupColorChanged) {
                        // Put without a commit; the commit after both checks flushes the popup and
                        // hint positions together.
                        editor.putInt("colorBarPopTextPosition", position);
                        activity.setPopupTextColor(currentColor);
                    }
                    // hintColorChanged is set by HintColorChangeListener, so the hint follows the
                    // text color only until the hint bar is used.
                    if (!AppDiyActivity.hintColorChanged) {
                        editor.putInt("colorBarHintPosition", position);
                        AppDiyActivity.applyTextColor(currentColor);
                    }
                    editor.commit();
                }
            } else {
                // Swallowed callback: nothing is saved or applied, though currentColor above was
                // still updated.
                colorReady = true;
            }
        }
    }

    public final class MenuColorPickerListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int[] predefinedColors = new int[]{
                    ContextCompat.getColor(activity, 2131099747), ContextCompat.getColor(activity, 2131099758),
                    ContextCompat.getColor(activity, 2131099769), ContextCompat.getColor(activity, 2131099780),
                    ContextCompat.getColor(activity, 2131099791), ContextCompat.getColor(activity, 2131099793),
                    ContextCompat.getColor(activity, 2131099794), ContextCompat.getColor(activity, 2131099795),
                    ContextCompat.getColor(activity, 2131099796), ContextCompat.getColor(activity, 2131099748),
                    ContextCompat.getColor(activity, 2131099749), ContextCompat.getColor(activity, 2131099750),
                    ContextCompat.getColor(activity, 2131099751), ContextCompat.getColor(activity, 2131099752),
                    ContextCompat.getColor(activity, 2131099753), ContextCompat.getColor(activity, 2131099754),
                    ContextCompat.getColor(activity, 2131099755), ContextCompat.getColor(activity, 2131099756),
                    ContextCompat.getColor(activity, 2131099757), ContextCompat.getColor(activity, 2131099759),
                    ContextCompat.getColor(activity, 2131099760), ContextCompat.getColor(activity, 2131099761),
                    ContextCompat.getColor(activity, 2131099762), ContextCompat.getColor(activity, 2131099763),
                    ContextCompat.getColor(activity, 2131099764), ContextCompat.getColor(activity, 2131099765),
                    ContextCompat.getColor(activity, 2131099766), ContextCompat.getColor(activity, 2131099767),
                    ContextCompat.getColor(activity, 2131099768), ContextCompat.getColor(activity, 2131099770),
                    ContextCompat.getColor(activity, 2131099771), ContextCompat.getColor(activity, 2131099772),
                    ContextCompat.getColor(activity, 2131099773), ContextCompat.getColor(activity, 2131099774),
                    ContextCompat.getColor(activity, 2131099775), ContextCompat.getColor(activity, 2131099776),
                    ContextCompat.getColor(activity, 2131099777), ContextCompat.getColor(activity, 2131099778),
                    ContextCompat.getColor(activity, 2131099779), ContextCompat.getColor(activity, 2131099781),
                    ContextCompat.getColor(activity, 2131099782), ContextCompat.getColor(activity, 2131099783),
                    ContextCompat.getColor(activity, 2131099784), ContextCompat.getColor(activity, 2131099785),
                    ContextCompat.getColor(activity, 2131099786), ContextCompat.getColor(activity, 2131099787),
                    ContextCompat.getColor(activity, 2131099788), ContextCompat.getColor(activity, 2131099789),
                    ContextCompat.getColor(activity, 2131099790), ContextCompat.getColor(activity, 2131099792)
            };

            ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
            colorPickerDialog.withColor(Color.GREEN);
            colorPickerDialog.withAlphaEnabled(false);
            colorPickerDialog.withPresets(predefinedColors);
            // The picked menu color goes to a MultiCallback built with this adapter and the
            // argument 6.
            colorPickerDialog.withListener(new MultiCallback(ColorSettingsAdapter2.this, 6));
            colorPickerDialog.show(AppDiyActivity.instance.getSupportFragmentManager(), "Menu Color");
        }
    }

    /**
     * Handles menu-bar moves. Once warmed up it saves the bar position, then a menu_color_check
     * flag and the raw color under menu_color, and finally applies the color through
     * AppDiyActivity.setMenuColor.
     */
    public final class MenuColorChangeListener implements AppColorSeekBar.ColorChangeListener {
        @Override
        public void onColorChanged(int position, int color) {
            currentColor = color;
            if (colorReady) {
                KeyboardBackgroundUtils.customBackgroundSet = true;
                editor.putInt("colorBarMenuPosition", position);
                editor.commit();
                // Unlike the text bar, which stores only a position, this stores the color value
                // itself together with a flag.
                editor.putBoolean("menu_color_check", true);
                editor.putInt("menu_color", currentColor);
                editor.commit();
                // Applied after the commit, so the stored color and flag are written before the
                // preview changes.
                AppDiyActivity.setMenuColor(currentColor);
            } else {
                colorReady = true;
            }
        }
    }

    /**
     * Handles background-bar moves behind bgReady. It saves the position and clears gif_select in
     * one commit, then applies the color through AppDiyActivity.applyBackgroundColor.
     */
    public final class BgColorChangeListener implements AppColorSeekBar.ColorChangeListener {
        @Override
        public void onColorChanged(int position, int color) {
            currentColor = color;
            if (bgReady) {
                KeyboardBackgroundUtils.customBackgroundSet = true;
                editor.putInt("colorBarBgPosition", position);
                editor.putBoolean("gif_select", false);
                editor.commit();
                AppDiyActivity.applyBackgroundColor(currentColor);
            } else {
                // First background callback only opens the gate; the color is neither saved nor
                // applied.
                bgReady = true;
            }
        }
    }

    /**
     * Opens the picker for the suggestion text color with the same preset swatches and dialog
     * settings.
     */
    public final class HintColorPickerListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int[] predefinedColors = new int[]{
                    ContextCompat.getColor(activity, 2131099747), ContextCompat.getColor(activity, 2131099758),
                    ContextCompat.getColor(activity, 2131099769), ContextCompat.getColor(activity, 2131099780),
                    ContextCompat.getColor(activity, 2131099791), ContextCompat.getColor(activity, 2131099793),
                    ContextCompat.getColor(activity, 2131099794), ContextCompat.getColor(activity, 2131099795),
                    ContextCompat.getColor(activity, 2131099796), ContextCompat.getColor(activity, 2131099748),
                    ContextCompat.getColor(activity, 2131099749), ContextCompat.getColor(activity, 2131099750),
                    ContextCompat.getColor(activity, 2131099751), ContextCompat.getColor(activity, 2131099752),
                    ContextCompat.getColor(activity, 2131099753), ContextCompat.getColor(activity, 2131099754),
                    ContextCompat.getColor(activity, 2131099755), ContextCompat.getColor(activity, 2131099756),
                    ContextCompat.getColor(activity, 2131099757), ContextCompat.getColor(activity, 2131099759),
                    ContextCompat.getColor(activity, 2131099760), ContextCompat.getColor(activity, 2131099761),
                    ContextCompat.getColor(activity, 2131099762), ContextCompat.getColor(activity, 2131099763),
                    ContextCompat.getColor(activity, 2131099764), ContextCompat.getColor(activity, 2131099765),
                    ContextCompat.getColor(activity, 2131099766), ContextCompat.getColor(activity, 2131099767),
                    ContextCompat.getColor(activity, 2131099768), ContextCompat.getColor(activity, 2131099770),
                    ContextCompat.getColor(activity, 2131099771), ContextCompat.getColor(activity, 2131099772),
                    ContextCompat.getColor(activity, 2131099773), ContextCompat.getColor(activity, 2131099774),
                    ContextCompat.getColor(activity, 2131099775), ContextCompat.getColor(activity, 2131099776),
                    ContextCompat.getColor(activity, 2131099777), ContextCompat.getColor(activity, 2131099778),
                    ContextCompat.getColor(activity, 2131099779), ContextCompat.getColor(activity, 2131099781),
                    ContextCompat.getColor(activity, 2131099782), ContextCompat.getColor(activity, 2131099783),
                    ContextCompat.getColor(activity, 2131099784), ContextCompat.getColor(activity, 2131099785),
                    ContextCompat.getColor(activity, 2131099786), ContextCompat.getColor(activity, 2131099787),
                    ContextCompat.getColor(activity, 2131099788), ContextCompat.getColor(activity, 2131099789),
                    ContextCompat.getColor(activity, 2131099790), ContextCompat.getColor(activity, 2131099792)
            };

            ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
            colorPickerDialog.withColor(Color.GREEN);
            colorPickerDialog.withAlphaEnabled(false);
            colorPickerDialog.withPresets(predefinedColors);
            // The result goes to a TypedHolder built with this adapter and the argument 6.
            colorPickerDialog.withListener(new TypedHolder(ColorSettingsAdapter2.this, 6));
            colorPickerDialog.show(AppDiyActivity.instance.getSupportFragmentManager(), "Hint Color");
        }
    }

    /**
     * Hint-bar moves. Once warmed up it marks hintColorChanged, saves colorBarHintPosition and
     * applies the color through AppDiyActivity.applyTextColor, the same call the text bar uses for
     * the hint.
     */
    public final class HintColorChangeListener implements AppColorSeekBar.ColorChangeListener {
        @Override
        public void onColorChanged(int position, int color) {
            currentColor = color;
            if (colorReady) {
                // Set first, so from now on TextColorChangeListener no longer overwrites the hint
                // outside edit mode.
                AppDiyActivity.hintColorChanged = true;
                KeyboardBackgroundUtils.customBackgroundSet = true;
                editor.putInt("colorBarHintPosition", position);
                editor.commit();
                AppDiyActivity.applyTextColor(currentColor);
            } else {
                colorReady = true;
            }
        }
    }

    /**
     * Opens the picker for the popup text color with the same preset swatches and dialog settings.
     */
    public final class PopupColorPickerListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int[] predefinedColors = new int[]{
                    ContextCompat.getColor(activity, 2131099747), ContextCompat.getColor(activity, 2131099758),
                    ContextCompat.getColor(activity, 2131099769), ContextCompat.getColor(activity, 2131099780),
                    ContextCompat.getColor(activity, 2131099791), ContextCompat.getColor(activity, 2131099793),
                    ContextCompat.getColor(activity, 2131099794), ContextCompat.getColor(activity, 2131099795),
                    ContextCompat.getColor(activity, 2131099796), ContextCompat.getColor(activity, 2131099748),
                    ContextCompat.getColor(activity, 2131099749), ContextCompat.getColor(activity, 2131099750),
                    ContextCompat.getColor(activity, 2131099751), ContextCompat.getColor(activity, 2131099752),
                    ContextCompat.getColor(activity, 2131099753), ContextCompat.getColor(activity, 2131099754),
                    ContextCompat.getColor(activity, 2131099755), ContextCompat.getColor(activity, 2131099756),
                    ContextCompat.getColor(activity, 2131099757), ContextCompat.getColor(activity, 2131099759),
                    ContextCompat.getColor(activity, 2131099760), ContextCompat.getColor(activity, 2131099761),
                    ContextCompat.getColor(activity, 2131099762), ContextCompat.getColor(activity, 2131099763),
                    ContextCompat.getColor(activity, 2131099764), ContextCompat.getColor(activity, 2131099765),
                    ContextCompat.getColor(activity, 2131099766), ContextCompat.getColor(activity, 2131099767),
                    ContextCompat.getColor(activity, 2131099768), ContextCompat.getColor(activity, 2131099770),
                    ContextCompat.getColor(activity, 2131099771), ContextCompat.getColor(activity, 2131099772),
                    ContextCompat.getColor(activity, 2131099773), ContextCompat.getColor(activity, 2131099774),
                    ContextCompat.getColor(activity, 2131099775), ContextCompat.getColor(activity, 2131099776),
                    ContextCompat.getColor(activity, 2131099777), ContextCompat.getColor(activity, 2131099778),
                    ContextCompat.getColor(activity, 2131099779), ContextCompat.getColor(activity, 2131099781),
                    ContextCompat.getColor(activity, 2131099782), ContextCompat.getColor(activity, 2131099783),
                    ContextCompat.getColor(activity, 2131099784), ContextCompat.getColor(activity, 2131099785),
                    ContextCompat.getColor(activity, 2131099786), ContextCompat.getColor(activity, 2131099787),
                    ContextCompat.getColor(activity, 2131099788), ContextCompat.getColor(activity, 2131099789),
                    ContextCompat.getColor(activity, 2131099790), ContextCompat.getColor(activity, 2131099792)
            };

            ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
            colorPickerDialog.withColor(Color.GREEN);
            colorPickerDialog.withAlphaEnabled(false);
            colorPickerDialog.withPresets(predefinedColors);
            // The result goes to a KindDispatcher built with this adapter and the argument 6.
            colorPickerDialog.withListener(new KindDispatcher(ColorSettingsAdapter2.this, 6));
            colorPickerDialog.show(AppDiyActivity.instance.getSupportFragmentManager(), "Popup Color");
        }
    }

    /**
     * Popup-bar moves. It mirrors the hint bar: marks popupColorChanged so the text bar stops
     * copying into the popup, saves colorBarPopTextPosition and applies the color through the
     * activity.
     */
    public final class PopupTextColorChangeListener implements AppColorSeekBar.ColorChangeListener {
        @Override
        public void onColorChanged(int position, int color) {
            currentColor = color;
            if (colorReady) {
                AppDiyActivity.popupColorChanged = true;
                KeyboardBackgroundUtils.customBackgroundSet = true;
                editor.putInt("colorBarPopTextPosition", position);
                editor.commit();
                activity.setPopupTextColor(currentColor);
            } else {
                // Only the single shared first callback lands here; after that every popup-bar
                // move is saved and applied.
                colorReady = true;
            }
        }
    }
    // endregion
}
