/*
 * Builds the settings row of a keyboard design screen. It is a list adapter that always reports
 * one row. For the DiyOption reached through the index of the item at the requested position, it
 * shows exactly one of nine panels: four color bars, three size or shadow sliders and two
 * transparency sliders. Each bind attaches fresh listeners that write through one shared
 * SharedPreferences editor, set the static KeyboardBackgroundUtils.customBackgroundSet flag and
 * push the value into the hosting AppDiyActivity so the preview changes at once. Color buttons
 * open a ColorPickerDialog with 50 presets, and the color bars share two arming flags that absorb
 * a first callback.
 */
package colorsettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.KindRouter;
import app.dispatch.KindDispatcher;
import app.util.MultiHandler;
import androidx.core.content.ContextCompat;
import diymodel.DiyOption;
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
 * Row adapter for the design screen's settings list. It holds the activity, the prefs file and one
 * editor. It also keeps the last picked color and two arming flags, which its inner listener
 * classes read and write, so every listener built by one adapter shares that state with the
 * others.
 */
public final class DiySettingsAdapter extends BaseAdapter {

    /**
     * Host activity. Its instance methods apply each change to the preview, and it also serves as
     * the Context for inflating, reading resources and resolving preset colors.
     */
    public final AppDiyActivity activity;
    /**
     * Prefs file named by PrefsHelper.getPrefsName and opened in private mode. It is read here for
     * the stored bar positions, the two size fractions and the shadow value.
     */
    public final SharedPreferences prefs;
    /**
     * One editor is shared by every listener. A put from one listener stays pending until some
     * commit, and that commit writes all pending puts at once, so puts made by different listeners
     * can land in the same commit.
     */
    public final SharedPreferences.Editor editor;
    public final LayoutInflater inflater;
    /**
     * Option list, kept as given. getItem returns the entry at the position, while getView shows
     * the entry found through the index field of the item at the position.
     */
    public final ArrayList<DiyOption> items;
    /**
     * Last color delivered to any of the four bar listeners. Each listener overwrites it before
     * checking its arming flag, so it changes even on a callback that is otherwise ignored.
     */
    public int selectedColor;

    /**
     * Arming flag shared by the menu and popup bar listeners, and by the font bar listener when
     * OnlineDataPaths.enabled is true. While it is false, a callback only sets it to true. Nothing
     * here resets it, so once any of those three bars absorbs one callback, every later callback
     * on all three is applied at once.
     */
    public boolean colorBarArmed = false;

    /**
     * Same arming rule, used by the hint bar listener and by the font bar listener when
     * OnlineDataPaths.enabled is false; arming it through either one arms it for both.
     */
    public boolean hintBarArmed = false;


    /**
     * Keeps the list reference as passed and opens prefs and one editor up front, so every row
     * bound later writes through that same editor.
     */
    public DiySettingsAdapter(
            AppDiyActivity activity,
            ArrayList<DiyOption> list
    ) {
        this.activity = activity;
        this.items = list;

        this.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String PREFS_NAME = PrefsHelper.getPrefsName(activity);

        this.prefs = activity.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
        );

        this.editor = prefs.edit();
    }


    /**
     * Fixed at one row whatever the list size, so the list asks getView for position 0 only and
     * shows a single option per adapter.
     */
    @Override
    public int getCount() {
        return 1;
    }


    /**
     * Returns the list entry at the position itself, not the one getView resolves through its
     * index field; on an empty list this throws IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    /**
     * The position doubles as the row id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Binds the single row in three steps. It inflates and configures the holder on first use,
     * picks the option through a double lookup, then shows that option's panel and attaches fresh
     * listeners. An empty list throws at the lookup. A key that matches no branch leaves the
     * panels and listeners as the recycled view last had them.
     */
    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public View getView(
            int position,
            View view,
            ViewGroup parent
    ) {

        View rowView = view;

        SettingsHolder holder;

        // A null view means there is nothing to recycle. The layout is inflated, every child is
        // looked up once and the results are cached in a holder stored as the view's tag, so later
        // calls skip the lookups.
        if (rowView == null) {

            // Inflated with a null parent, so layout params declared on the root of
            // item_diy_settings are dropped and the list supplies default ones.
            rowView = inflater.inflate(
                    R.layout.item_diy_settings,
                    null
            );

            // The holder constructor needs a non-null view; the RecyclerView.ViewHolder superclass
            // rejects null with IllegalArgumentException.
            holder = new SettingsHolder(rowView);

            // Also stored in the holder's own itemView field, which hides the inherited field of
            // the same name.
            holder.itemView = rowView;

            // Each panel, button and bar id must exist in item_diy_settings. A missing id leaves
            // the field null, and the first call on it in this method throws NullPointerException.
            holder.fontColorPanel =
                    rowView.findViewById(
                            R.id.panel_text_color
                    );

            holder.fontColorButton =
                    rowView.findViewById(
                            R.id.button_text_color
                    );

            holder.fontColorBar =
                    rowView.findViewById(
                            R.id.bar_text_color
                    );

            holder.menuColorPanel =
                    rowView.findViewById(
                            R.id.panel_menu_color
                    );

            holder.menuColorButton =
                    rowView.findViewById(
                            R.id.button_menu_color
                    );

            holder.menuColorBar =
                    rowView.findViewById(
                            R.id.bar_menu_color
                    );

            holder.suggestColorPanel =
                    rowView.findViewById(
                            R.id.panel_hint_color
                    );

            holder.hintColorButton =
                    rowView.findViewById(
                            R.id.button_hint_color
                    );

            holder.hintColorBar =
                    rowView.findViewById(
                            R.id.bar_hint_color
                    );

            holder.popupColorPanel =
                    rowView.findViewById(
                            R.id.panel_pop_text_color
                    );

            holder.popupColorButton =
                    rowView.findViewById(
                            R.id.button_pop_text_color
                    );

            holder.popupColorBar =
                    rowView.findViewById(
                            R.id.bar_pop_text_color
                    );

            // Size and shadow sliders are plain SeekBars, each paired with an AppTextViewSubTitle
            // that shows the value as a percent.
            holder.fontSizePanel =
                    rowView.findViewById(
                            R.id.panel_text_size
                    );

            holder.fontSizeLabel =
                    rowView.findViewById(
                            R.id.label_text_size
                    );

            holder.fontSizeSeek =
                    rowView.findViewById(
                            R.id.seek_text_size
                    );

            holder.shadowPanel =
                    rowView.findViewById(
                            R.id.panel_text_shadow
                    );

            holder.shadowLabel =
                    rowView.findViewById(
                            R.id.label_text_shadow
                    );

            holder.shadowSeek =
                    rowView.findViewById(
                            R.id.seek_text_shadow
                    );

            holder.suggestSizePanel =
                    rowView.findViewById(
                            R.id.panel_hint_size
                    );

            holder.suggestSizeLabel =
                    rowView.findViewById(
                            R.id.label_hint_size
                    );

            holder.suggestSizeSeek =
                    rowView.findViewById(
                            R.id.seek_hint_size
                    );

            // In the two transparency panels the slider progress is an alpha value rather than a
            // percent, and only the label converts it.
            holder.keyTransPanel =
                    rowView.findViewById(
                            R.id.panel_key_trans
                    );

            holder.keyTransLabel =
                    rowView.findViewById(
                            R.id.label_key_trans
                    );

            holder.keyTransSeek =
                    rowView.findViewById(
                            R.id.seek_key_trans
                    );

            holder.topTransPanel =
                    rowView.findViewById(
                            R.id.panel_top_trans
                    );

            holder.topTransLabel =
                    rowView.findViewById(
                            R.id.label_top_trans
                    );

            holder.topTransSeek =
                    rowView.findViewById(
                            R.id.seek_top_trans
                    );


            // Bar setup runs only on inflation, not on reuse. Each bar therefore keeps its
            // configured position until the next inflation, even if prefs change meanwhile. All
            // four bars get max position 100 and the colors from default_color_choice_values.
            holder.fontColorBar.setMaxPosition(100);
            holder.fontColorBar.setColorSeeds(
                    R.array.default_color_choice_values
            );

            // Restores the last saved text-bar position, default 15. FontColorChangeListener
            // writes this key.
            holder.fontColorBar.setColorBarPosition(
                    prefs.getInt("colorBarTextPosition", 15)
            );

            holder.fontColorBar.setBarHeight(3f);
            holder.fontColorBar.setThumbHeight(20f);
            holder.fontColorBar.setBarMargin(10f);


            // Menu bar gets the same setup; MenuColorChangeListener writes its position key.
            holder.menuColorBar.setMaxPosition(100);
            holder.menuColorBar.setColorSeeds(
                    R.array.default_color_choice_values
            );

            holder.menuColorBar.setColorBarPosition(
                    prefs.getInt("colorBarMenuPosition", 15)
            );

            holder.menuColorBar.setBarHeight(3f);
            holder.menuColorBar.setThumbHeight(20f);
            holder.menuColorBar.setBarMargin(10f);


            // Hint bar position is written by HintColorChangeListener and also by
            // FontColorChangeListener when it copies the font color to the hint.
            holder.hintColorBar.setMaxPosition(100);
            holder.hintColorBar.setColorSeeds(
                    R.array.default_color_choice_values
            );

            holder.hintColorBar.setColorBarPosition(
                    prefs.getInt("colorBarHintPosition", 15)
            );

            holder.hintColorBar.setBarHeight(3f);
            holder.hintColorBar.setThumbHeight(20f);
            holder.hintColorBar.setBarMargin(10f);


            // Popup bar position is written by PopupColorChangeListener and also by
            // FontColorChangeListener while popupColorChanged is false.
            holder.popupColorBar.setMaxPosition(100);
            holder.popupColorBar.setColorSeeds(
                    R.array.default_color_choice_values
            );

            holder.popupColorBar.setColorBarPosition(
                    prefs.getInt("colorBarPopTextPosition", 15)
            );

            holder.popupColorBar.setBarHeight(3f);
            holder.popupColorBar.setThumbHeight(20f);
            holder.popupColorBar.setBarMargin(10f);


            // The tag is how the reuse path finds the holder again. Without it, getTag returns
            // null and the first holder access below throws.
            rowView.setTag(holder);

        } else {

            // Reused view: the holder comes back from the tag with its bars already configured, so
            // none of the setup above runs again.
            holder = (SettingsHolder) rowView.getTag();
        }


        // Two lookups pick the option. The item at the position supplies an index, and the option
        // shown is the item at that index. With position 0 and items[0].index equal to 3, the row
        // shows items[3]. An index outside the list throws IndexOutOfBoundsException.
        DiyOption option =
                items.get(
                        items.get(position).index
                );


        // Branches are tested in order and the first match wins. Most use contains, so a key
        // holding several of these fragments gets the earliest listed panel. menu_color and
        // popup_text_color must match exactly.
        if (option.key.contains(
                "font_color"
        )) {

            // Every branch sets all nine panels, one visible and eight gone, because a reused view
            // may still be showing the panel of a different option.
            holder.fontColorPanel.setVisibility(View.VISIBLE);
            holder.menuColorPanel.setVisibility(View.GONE);
            holder.suggestColorPanel.setVisibility(View.GONE);
            holder.popupColorPanel.setVisibility(View.GONE);
            holder.fontSizePanel.setVisibility(View.GONE);
            holder.shadowPanel.setVisibility(View.GONE);
            holder.suggestSizePanel.setVisibility(View.GONE);
            holder.keyTransPanel.setVisibility(View.GONE);
            holder.topTransPanel.setVisibility(View.GONE);

            // New listener instances are created on each bind and replace the ones the previous
            // bind put on the same controls.
            TextColorPicker fontPicker =
                    new TextColorPicker();

            holder.fontColorButton.setOnClickListener(fontPicker);

            FontColorChangeListener fontListener =
                    new FontColorChangeListener();

            holder.fontColorBar.setOnColorChangeListener(fontListener);

        } else if (option.key.equals(
                "menu_color"
        )) {

            String dataPath = OnlineDataPaths.mainPath;

            holder.fontColorPanel.setVisibility(View.GONE);
            holder.menuColorPanel.setVisibility(View.VISIBLE);
            holder.suggestColorPanel.setVisibility(View.GONE);
            holder.popupColorPanel.setVisibility(View.GONE);
            holder.fontSizePanel.setVisibility(View.GONE);
            holder.shadowPanel.setVisibility(View.GONE);
            holder.suggestSizePanel.setVisibility(View.GONE);
            holder.keyTransPanel.setVisibility(View.GONE);
            holder.topTransPanel.setVisibility(View.GONE);

            // Menu button opens a picker whose result goes to a KindRouter.
            MenuColorPicker menuPicker =
                    new MenuColorPicker();

            holder.menuColorButton.setOnClickListener(menuPicker);

            MenuColorChangeListener menuListener =
                    new MenuColorChangeListener();

            // Menu bar moves go to MenuColorChangeListener, the only bar listener here that stores
            // the color itself as well as the position.
            holder.menuColorBar.setOnColorChangeListener(menuListener);

        } else if (option.key.contains(
                "suggest_text_color"
        )) {

            holder.fontColorPanel.setVisibility(View.GONE);
            holder.menuColorPanel.setVisibility(View.GONE);
            holder.suggestColorPanel.setVisibility(View.VISIBLE);
            holder.popupColorPanel.setVisibility(View.GONE);
            holder.fontSizePanel.setVisibility(View.GONE);
            holder.shadowPanel.setVisibility(View.GONE);
            holder.suggestSizePanel.setVisibility(View.GONE);
            holder.keyTransPanel.setVisibility(View.GONE);
            holder.topTransPanel.setVisibility(View.GONE);

            // The hint button uses an inline listener rather than a named class, but it builds the
            // same 50 presets as the named pickers.
            View.OnClickListener hintPicker =
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // Colors are resolved against the activity on every click, so the
                            // array is rebuilt each time the button is pressed.
                            int[] presetColors = new int[]{

                                    ContextCompat.getColor(activity, R.color.same_as_menu),

                                    ContextCompat.getColor(activity, R.color.app_bg_2),

                                    ContextCompat.getColor(activity, R.color.app_bg_3),

                                    ContextCompat.getColor(activity, R.color.app_bg_4),

                                    ContextCompat.getColor(activity, R.color.app_bg_5),

                                    ContextCompat.getColor(activity, R.color.main_blue),

                                    ContextCompat.getColor(activity, R.color.main_black_2),

                                    ContextCompat.getColor(activity, R.color.main_red),

                                    ContextCompat.getColor(activity, R.color.main_green),

                                    ContextCompat.getColor(activity, R.color.main_yellow),

                                    ContextCompat.getColor(activity, R.color.text_white),

                                    ContextCompat.getColor(activity, R.color.text_white_2),

                                    ContextCompat.getColor(activity, R.color.text_white_3),

                                    ContextCompat.getColor(activity, R.color.text_white_4),

                                    ContextCompat.getColor(activity, R.color.text_white_5),

                                    ContextCompat.getColor(activity, R.color.text_blue),

                                    ContextCompat.getColor(activity, R.color.text_blue_2),

                                    ContextCompat.getColor(activity, R.color.text_blue_3),

                                    ContextCompat.getColor(activity, R.color.text_blue_4),

                                    ContextCompat.getColor(activity, R.color.text_blue_5),

                                    ContextCompat.getColor(activity, R.color.text_blue_6),

                                    ContextCompat.getColor(activity, R.color.text_blue_7),

                                    ContextCompat.getColor(activity, R.color.text_blue_8),

                                    ContextCompat.getColor(activity, R.color.text_blue_9),

                                    ContextCompat.getColor(activity, R.color.text_blue_10),

                                    ContextCompat.getColor(activity, R.color.text_green),

                                    ContextCompat.getColor(activity, R.color.text_green_2),

                                    ContextCompat.getColor(activity, R.color.text_green_3),

                                    ContextCompat.getColor(activity, R.color.text_green_4),

                                    ContextCompat.getColor(activity, R.color.text_green_5),

                                    ContextCompat.getColor(activity, R.color.text_green_6),

                                    ContextCompat.getColor(activity, R.color.text_green_7),

                                    ContextCompat.getColor(activity, R.color.text_green_8),

                                    ContextCompat.getColor(activity, R.color.text_green_9),

                                    ContextCompat.getColor(activity, R.color.text_green_10),

                                    ContextCompat.getColor(activity, R.color.text_red),

                                    ContextCompat.getColor(activity, R.color.text_red_2),

                                    ContextCompat.getColor(activity, R.color.text_red_3),

                                    ContextCompat.getColor(activity, R.color.text_red_4),

                                    ContextCompat.getColor(activity, R.color.text_red_5),

                                    ContextCompat.getColor(activity, R.color.text_red_6),

                                    ContextCompat.getColor(activity, R.color.text_red_7),

                                    ContextCompat.getColor(activity, R.color.text_red_8),

                                    ContextCompat.getColor(activity, R.color.text_red_9),

                                    ContextCompat.getColor(activity, R.color.text_red_10),

                                    ContextCompat.getColor(activity, R.color.text_yellow),

                                    ContextCompat.getColor(activity, R.color.text_yellow_2),

                                    ContextCompat.getColor(activity, R.color.text_yellow_3),

                                    ContextCompat.getColor(activity, R.color.text_yellow_4),

                                    ContextCompat.getColor(activity, R.color.text_yellow_5)
                            };


                            // A new dialog is made per click. It starts at green with alpha
                            // editing off, so the dialog offers no alpha control.
                            ColorPickerDialog colorPicker =
                                    new ColorPickerDialog();

                            colorPicker.withColor(Color.GREEN);
                            colorPicker.withAlphaEnabled(false);
                            colorPicker.withPresets(presetColors);

                            // The pick is delivered to a KindDispatcher holding this adapter and
                            // the number 4; the popup picker uses the same class with 5.
                            colorPicker.withListener(
                                    new KindDispatcher(DiySettingsAdapter.this, 4)
                            );

                            // Uses the fragment manager of the static AppDiyActivity.instance
                            // rather than the activity field, so that static must be set when the
                            // button is tapped.
                            colorPicker.show(
                                    AppDiyActivity.instance.getSupportFragmentManager(),
                                    "Hint Color"
                            );
                        }
                    };


            holder.hintColorButton.setOnClickListener(hintPicker);

            HintColorChangeListener hintListener =
                    new HintColorChangeListener();

            // Hint bar moves set hintColorChanged, which stops later font bar moves outside edit
            // mode from overwriting the hint color.
            holder.hintColorBar.setOnColorChangeListener(hintListener);

        } else if (option.key.equals(
                "popup_text_color"
        )) {

            holder.fontColorPanel.setVisibility(View.GONE);
            holder.menuColorPanel.setVisibility(View.GONE);
            holder.suggestColorPanel.setVisibility(View.GONE);
            holder.popupColorPanel.setVisibility(View.VISIBLE);
            holder.fontSizePanel.setVisibility(View.GONE);
            holder.shadowPanel.setVisibility(View.GONE);
            holder.suggestSizePanel.setVisibility(View.GONE);
            holder.keyTransPanel.setVisibility(View.GONE);
            holder.topTransPanel.setVisibility(View.GONE);

            PopupColorPicker popupPicker =
                    new PopupColorPicker();

            // Popup button opens a picker whose result goes to a KindDispatcher with the number 5.
            holder.popupColorButton.setOnClickListener(popupPicker);

            PopupColorChangeListener popupListener =
                    new PopupColorChangeListener();

            // Popup bar moves set popupColorChanged, which likewise stops later font bar moves
            // from copying the font color into the popup color.
            holder.popupColorBar.setOnColorChangeListener(popupListener);

        } else if (option.key.contains(
                "font_size"
        )) {

            holder.fontColorPanel.setVisibility(View.GONE);
            holder.menuColorPanel.setVisibility(View.GONE);
            holder.suggestColorPanel.setVisibility(View.GONE);
            holder.popupColorPanel.setVisibility(View.GONE);
            holder.fontSizePanel.setVisibility(View.VISIBLE);
            holder.shadowPanel.setVisibility(View.GONE);
            holder.suggestSizePanel.setVisibility(View.GONE);
            holder.keyTransPanel.setVisibility(View.GONE);
            holder.topTransPanel.setVisibility(View.GONE);

            // The stored value is a fraction with default 0.3. Multiplying by 100 and casting
            // truncates toward zero to give the slider progress, so 0.3 shows as 30 and 0.455 as
            // 45.
            final int currentSize =
                    (int) (prefs.getFloat(
                            activity.getResources().getString(
                                    R.string.diy_font_size_key
                            ),
                            0.3f
                    ) * 100);

            // On first bind no listener is attached yet, so this restore writes nothing. On a
            // reused view the listener from the previous bind is still attached and receives the
            // change if the progress differs.
            holder.fontSizeSeek.setProgress(currentSize);

            // The label shows the same integer as the slider, for example 30%.
            holder.fontSizeLabel.setText(
                    currentSize + "%"
            );

            holder.fontSizeSeek.setOnSeekBarChangeListener(

                    new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(
                                SeekBar seekBar,
                                int progress,
                                boolean fromUser
                        ) {

                            // Set on every change, whether or not the user moved the slider,
                            // because fromUser is not checked.
                            KeyboardBackgroundUtils.customBackgroundSet = true;

                            // Stores the progress as a fraction, so 45 becomes 0.45 and is read
                            // back above as 45. The commit writes synchronously before
                            // updateKeyTextSize runs.
                            editor.putFloat(

                                    activity.getResources().getString(
                                            R.string.diy_font_size_key
                                    ),

                                    progress / 100f

                            ).commit();

                            // Runs after the commit, so any read of this key it makes sees the new
                            // fraction.
                            activity.updateKeyTextSize();

                            holder.fontSizeLabel.setText(
                                    progress + "%"
                            );

                            Log.w(
                                    "msg",
                                    "setting onProgressChanged -----------------"
                            );

                            editor.commit();
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    }
            );

        } else if (option.key.contains(
                "font_shaddow"
        )) {

            holder.fontColorPanel.setVisibility(View.GONE);
            holder.menuColorPanel.setVisibility(View.GONE);
            holder.suggestColorPanel.setVisibility(View.GONE);
            holder.popupColorPanel.setVisibility(View.GONE);
            holder.fontSizePanel.setVisibility(View.GONE);
            holder.shadowPanel.setVisibility(View.VISIBLE);
            holder.suggestSizePanel.setVisibility(View.GONE);
            holder.keyTransPanel.setVisibility(View.GONE);
            holder.topTransPanel.setVisibility(View.GONE);

            // The shadow slider's max is set to 100 on every bind. This class sets no max for the
            // two size sliders.
            holder.shadowSeek.setMax(100);

            // The stored value times 10 gives the progress, so a stored 3.5 restores to 35.
            // SeekBar clamps a stored value of 10.0 or more to the max of 100.
            holder.shadowSeek.setProgress(
                    (int) (prefs.getFloat(
                            "shadow_progress",
                            0.0f
                    ) * 10)
            );

            // One-element array so the anonymous listener below can update it. It starts at the
            // same value as the slider.
            final int[] shadowProgress = {

                    (int) (prefs.getFloat(
                            "shadow_progress",
                            0.0f
                    ) * 10)
            };

            // The label shows the raw progress with a percent sign, for example 35%, not the
            // stored tenth.
            holder.shadowLabel.setText(
                    new StringBuilder()
                            .append(shadowProgress[0])
                            .append("%")
                            .toString()
            );

            holder.shadowSeek.setOnSeekBarChangeListener(

                    new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(
                                SeekBar seekBar,
                                int progress,
                                boolean fromUser
                        ) {

                            // As in the other sliders, fromUser is not checked, so a programmatic
                            // setProgress that reaches this listener also marks the flag and
                            // saves.
                            KeyboardBackgroundUtils.customBackgroundSet = true;

                            // A tenth of the progress is stored, as the edit mode stores the
                            // theme's shadow radius; for example 35 becomes 3.5.
                            editor.putFloat(
                                    "shadow_progress",
                                    progress / 10.0f
                            );

                            // Updated before the label is set, so the array and the label always
                            // agree.
                            shadowProgress[0] = progress;

                            holder.shadowLabel.setText(
                                    shadowProgress[0] + "%"
                            );

                            // The commit comes before setTextShadow, so the value is already saved
                            // when the preview changes.
                            editor.commit();

                            // Passes the same tenth that was stored; for example, progress 35
                            // gives 3.5.
                            activity.setTextShadow(progress / 10.0f);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    }
            );

        } else if (option.key.contains(
                "suggest_text_size"
        )) {

            holder.fontColorPanel.setVisibility(View.GONE);
            holder.menuColorPanel.setVisibility(View.GONE);
            holder.suggestColorPanel.setVisibility(View.GONE);
            holder.popupColorPanel.setVisibility(View.GONE);
            holder.fontSizePanel.setVisibility(View.GONE);
            holder.shadowPanel.setVisibility(View.GONE);
            holder.suggestSizePanel.setVisibility(View.VISIBLE);
            holder.keyTransPanel.setVisibility(View.GONE);
            holder.topTransPanel.setVisibility(View.GONE);

            // Same fraction scheme as the font size, under its own resource key and also with
            // default 0.3.
            final int currentSize =
                    (int) (prefs.getFloat(
                            activity.getResources().getString(
                                    R.string.diy_suggest_font_size_key
                            ),
                            0.3f
                    ) * 100);

            // On first bind no listener is attached yet. On a reused view the previous bind's
            // listener gets this change if the progress differs.
            holder.suggestSizeSeek.setProgress(currentSize);

            // Called on every bind, not only on user changes, so the activity's suggestion size is
            // refreshed each time this panel is shown.
            AppDiyActivity.saveSuggestionSize();

            holder.suggestSizeLabel.setText(
                    currentSize + "%"
            );

            holder.suggestSizeSeek.setOnSeekBarChangeListener(

                    new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(
                                SeekBar seekBar,
                                int progress,
                                boolean fromUser
                        ) {

                            KeyboardBackgroundUtils.customBackgroundSet = true;

                            // Progress 45 is stored as 0.45 and committed before
                            // saveSuggestionSize runs.
                            editor.putFloat(

                                    activity.getResources().getString(
                                            R.string.diy_suggest_font_size_key
                                    ),

                                    progress / 100f

                            ).commit();

                            // Runs after the commit, so any read of this key it makes sees the new
                            // value.
                            AppDiyActivity.saveSuggestionSize();

                            holder.suggestSizeLabel.setText(
                                    progress + "%"
                            );

                            editor.commit();
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    }
            );

        } else if (option.key.contains("key_trans")) {

            holder.fontColorPanel.setVisibility(View.GONE);
            holder.menuColorPanel.setVisibility(View.GONE);
            holder.suggestColorPanel.setVisibility(View.GONE);
            holder.popupColorPanel.setVisibility(View.GONE);
            holder.fontSizePanel.setVisibility(View.GONE);
            holder.shadowPanel.setVisibility(View.GONE);
            holder.suggestSizePanel.setVisibility(View.GONE);
            holder.keyTransPanel.setVisibility(View.VISIBLE);
            holder.topTransPanel.setVisibility(View.GONE);

            // The label shows the alpha as a percent of 255 using integer division. For example,
            // 128 becomes 12800 / 255 = 50%, and 255 becomes 100%.
            holder.keyTransLabel.setText(
                    (KeyboardBackgroundUtils.keyTransparency * 100) / 255 + "%"
            );

            // The slider progress is the raw alpha taken from the shared static, not a percent.
            holder.keyTransSeek.setProgress(
                    KeyboardBackgroundUtils.keyTransparency
            );

            holder.keyTransSeek.setOnSeekBarChangeListener(

                    new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(
                                SeekBar seekBar,
                                int alpha,
                                boolean fromUser
                        ) {


                            KeyboardBackgroundUtils.customBackgroundSet = true;

                            // The static is written on every change, so any code reading
                            // keyTransparency sees the slider's current value at once.
                            KeyboardBackgroundUtils.keyTransparency = alpha;

                            // Same integer-percent formula as the initial label, so 64 shows as
                            // 25%.
                            holder.keyTransLabel.setText(
                                    (alpha * 100) / 255 + "%"
                            );

                            // Records only that the key transparency was changed. The alpha itself
                            // lives in KeyboardBackgroundUtils.keyTransparency and is not written to
                            // prefs here.
                            editor.putBoolean(
                                    "key_trans",
                                    true
                            );

                            editor.commit();

                            // Passes the static that was just written, which equals the alpha
                            // argument.
                            activity.setKeysAlpha(KeyboardBackgroundUtils.keyTransparency);

                            editor.commit();
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    }
            );

        } else if (option.key.contains("top_trans")) {

            holder.fontColorPanel.setVisibility(View.GONE);
            holder.menuColorPanel.setVisibility(View.GONE);
            holder.suggestColorPanel.setVisibility(View.GONE);
            holder.popupColorPanel.setVisibility(View.GONE);
            holder.fontSizePanel.setVisibility(View.GONE);
            holder.shadowPanel.setVisibility(View.GONE);
            holder.suggestSizePanel.setVisibility(View.GONE);
            holder.keyTransPanel.setVisibility(View.GONE);
            holder.topTransPanel.setVisibility(View.VISIBLE);

            // Top transparency keeps its 0–255 value in KeyboardBackgroundUtils.topTransparency, with the
            // same integer percent as the key label, e.g. 64 → 25%.
            holder.topTransLabel.setText(
                    (KeyboardBackgroundUtils.topTransparency * 100) / 255 + "%"
            );

            // As with the key slider, the progress is the raw alpha held in the shared static.
            holder.topTransSeek.setProgress(
                    KeyboardBackgroundUtils.topTransparency
            );

            holder.topTransSeek.setOnSeekBarChangeListener(

                    new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(
                                SeekBar seekBar,
                                int alpha,
                                boolean fromUser
                        ) {


                            KeyboardBackgroundUtils.customBackgroundSet = true;

                            // The static holds the latest alpha. The commit below saves only a
                            // boolean under top_trans.
                            KeyboardBackgroundUtils.topTransparency = alpha;

                            holder.topTransLabel.setText(
                                    (alpha * 100) / 255 + "%"
                            );

                            editor.putBoolean(
                                    "top_trans",
                                    true
                            );

                            editor.commit();

                            // Applied straight to the activity's backgroundImage2 field, so that
                            // view must already exist whenever this slider moves.
                            activity.backgroundImage2.setAlpha(KeyboardBackgroundUtils.topTransparency);

                            editor.commit();
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    }
            );
        }

        // Returned even when no branch matched, with whatever panels and listeners the view
        // already had.
        return rowView;
    }


    // Font Color Picker
    public final class TextColorPicker
            implements View.OnClickListener {


        /**
         * Opens a fresh ColorPickerDialog on each click with the shared 50 presets, starting at
         * green with no alpha control. The pick goes to a ColorBarHintListener built on this
         * adapter.
         */
        @Override
        public void onClick(View view) {

            // Same colors, order and count as the other three preset arrays. Each array is a
            // separate copy, so editing one leaves the others unchanged.
            int[] presetColors = new int[]{

                    ContextCompat.getColor(activity, R.color.same_as_menu),

                    ContextCompat.getColor(activity, R.color.app_bg_2),

                    ContextCompat.getColor(activity, R.color.app_bg_3),

                    ContextCompat.getColor(activity, R.color.app_bg_4),

                    ContextCompat.getColor(activity, R.color.app_bg_5),

                    ContextCompat.getColor(activity, R.color.main_blue),

                    ContextCompat.getColor(activity, R.color.main_black_2),

                    ContextCompat.getColor(activity, R.color.main_red),

                    ContextCompat.getColor(activity, R.color.main_green),

                    ContextCompat.getColor(activity, R.color.main_yellow),

                    ContextCompat.getColor(activity, R.color.text_white),

                    ContextCompat.getColor(activity, R.color.text_white_2),

                    ContextCompat.getColor(activity, R.color.text_white_3),

                    ContextCompat.getColor(activity, R.color.text_white_4),

                    ContextCompat.getColor(activity, R.color.text_white_5),

                    ContextCompat.getColor(activity, R.color.text_blue),

                    ContextCompat.getColor(activity, R.color.text_blue_2),

                    ContextCompat.getColor(activity, R.color.text_blue_3),

                    ContextCompat.getColor(activity, R.color.text_blue_4),

                    ContextCompat.getColor(activity, R.color.text_blue_5),

                    ContextCompat.getColor(activity, R.color.text_blue_6),

                    ContextCompat.getColor(activity, R.color.text_blue_7),

                    ContextCompat.getColor(activity, R.color.text_blue_8),

                    ContextCompat.getColor(activity, R.color.text_blue_9),

                    ContextCompat.getColor(activity, R.color.text_blue_10),

                    ContextCompat.getColor(activity, R.color.text_green),

                    ContextCompat.getColor(activity, R.color.text_green_2),

                    ContextCompat.getColor(activity, R.color.text_green_3),

                    ContextCompat.getColor(activity, R.color.text_green_4),

                    ContextCompat.getColor(activity, R.color.text_green_5),

                    ContextCompat.getColor(activity, R.color.text_green_6),

                    ContextCompat.getColor(activity, R.color.text_green_7),

                    ContextCompat.getColor(activity, R.color.text_green_8),

                    ContextCompat.getColor(activity, R.color.text_green_9),

                    ContextCompat.getColor(activity, R.color.text_green_10),

                    ContextCompat.getColor(activity, R.color.text_red),

                    ContextCompat.getColor(activity, R.color.text_red_2),

                    ContextCompat.getColor(activity, R.color.text_red_3),

                    ContextCompat.getColor(activity, R.color.text_red_4),

                    ContextCompat.getColor(activity, R.color.text_red_5),

                    ContextCompat.getColor(activity, R.color.text_red_6),

                    ContextCompat.getColor(activity, R.color.text_red_7),

                    ContextCompat.getColor(activity, R.color.text_red_8),

                    ContextCompat.getColor(activity, R.color.text_red_9),

                    ContextCompat.getColor(activity, R.color.text_red_10),

                    ContextCompat.getColor(activity, R.color.text_yellow),

                    ContextCompat.getColor(activity, R.color.text_yellow_2),

                    ContextCompat.getColor(activity, R.color.text_yellow_3),

                    ContextCompat.getColor(activity, R.color.text_yellow_4),

                    ContextCompat.getColor(activity, R.color.text_yellow_5)
            };

            ColorPickerDialog colorPicker =
                    new ColorPickerDialog();

            colorPicker.withColor(Color.GREEN);
            colorPicker.withAlphaEnabled(false);
            colorPicker.withPresets(presetColors);

            // This listener receives only the adapter, while the hint and popup pickers also pass
            // a number to theirs.
            colorPicker.withListener(

                    new ColorBarHintListener(DiySettingsAdapter.this)
            );

            // Shown with the tag Text Color through the fragment manager of the static
            // AppDiyActivity.instance.
            colorPicker.show(
                    AppDiyActivity.instance.getSupportFragmentManager(),
                    "Text Color"
            );
        }

    }


    // Font Color Change Listener
    public final class FontColorChangeListener
            implements AppColorSeekBar.ColorChangeListener {


        /**
         * Handles a font bar move. selectedColor is updated first, then OnlineDataPaths.enabled
         * picks the branch. When it is true, colorBarArmed gates saving the text position and
         * calling activity.selectColor, plus copies to the popup and hint outside edit mode. When
         * it is false, hintBarArmed gates saving the position under the hint key and calling
         * applyTextColor, the same calls the hint listener makes.
         */
        @Override
        public void onColorChanged(int position, int color) {

            selectedColor = color;

            if (OnlineDataPaths.enabled) {

                // The first callback with the flag still false only arms it, so positions 20 then
                // 30 save only 30.
                if (colorBarArmed) {

                    KeyboardBackgroundUtils.customBackgroundSet = true;

                    editor.putInt(
                            "colorBarTextPosition",
                            position
                    );

                    // The text position is committed on its own, before selectColor and apart from
                    // the copies below.
                    editor.commit();

                    activity.selectColor(selectedColor);


                    // Outside edit mode the font color spreads to the popup and hint colors,
                    // unless the user already set those separately. The popup and hint bar
                    // listeners set the two flags read here.
                    if (!AppDiyActivity.isEditMode) {

                        if (!AppDiyActivity.popupColorChanged) {

                            // Stores the same bar position under the popup key, so the popup bar
                            // matches the font bar at the next inflation.
                            editor.putInt(
                                    "colorBarPopTextPosition",
                                    position
                            );

                            // Applies the font color to the popup text immediately, alongside the
                            // saved position.
                            activity.setPopupTextColor(selectedColor);
                        }

                        if (!AppDiyActivity.hintColorChanged) {

                            editor.putInt(
                                    "colorBarHintPosition",
                                    position
                            );

                            AppDiyActivity.applyTextColor(selectedColor);
                        }

                        // One commit covers both copies above. If both flags are already set, this
                        // commit has nothing new to write.
                        editor.commit();
                    }

                } else {

                    colorBarArmed = true;
                }

            } else {

                // In this branch the font bar drives the hint key and hint color instead. The gate
                // is hintBarArmed, which the hint bar listener also arms.
                if (hintBarArmed) {

                    KeyboardBackgroundUtils.customBackgroundSet = true;

                    editor.putInt(
                            "colorBarHintPosition",
                            position
                    );

                    editor.commit();

                    AppDiyActivity.applyTextColor(selectedColor);

                } else {

                    hintBarArmed = true;
                }
            }
        }
    }


    // Menu Color Picker
    public final class MenuColorPicker
            implements View.OnClickListener {


        /**
         * Same dialog setup, shown with the tag Menu Color. The pick goes to a KindRouter holding
         * this adapter and the number 9.
         */
        @Override
        public void onClick(View view) {

            // Third copy of the same 50-color preset list.
            int[] presetColors = new int[]{

                    ContextCompat.getColor(activity, R.color.same_as_menu),

                    ContextCompat.getColor(activity, R.color.app_bg_2),

                    ContextCompat.getColor(activity, R.color.app_bg_3),

                    ContextCompat.getColor(activity, R.color.app_bg_4),

                    ContextCompat.getColor(activity, R.color.app_bg_5),

                    ContextCompat.getColor(activity, R.color.main_blue),

                    ContextCompat.getColor(activity, R.color.main_black_2),

                    ContextCompat.getColor(activity, R.color.main_red),

                    ContextCompat.getColor(activity, R.color.main_green),

                    ContextCompat.getColor(activity, R.color.main_yellow),

                    ContextCompat.getColor(activity, R.color.text_white),

                    ContextCompat.getColor(activity, R.color.text_white_2),

                    ContextCompat.getColor(activity, R.color.text_white_3),

                    ContextCompat.getColor(activity, R.color.text_white_4),

                    ContextCompat.getColor(activity, R.color.text_white_5),

                    ContextCompat.getColor(activity, R.color.text_blue),

                    ContextCompat.getColor(activity, R.color.text_blue_2),

                    ContextCompat.getColor(activity, R.color.text_blue_3),

                    ContextCompat.getColor(activity, R.color.text_blue_4),

                    ContextCompat.getColor(activity, R.color.text_blue_5),

                    ContextCompat.getColor(activity, R.color.text_blue_6),

                    ContextCompat.getColor(activity, R.color.text_blue_7),

                    ContextCompat.getColor(activity, R.color.text_blue_8),

                    ContextCompat.getColor(activity, R.color.text_blue_9),

                    ContextCompat.getColor(activity, R.color.text_blue_10),

                    ContextCompat.getColor(activity, R.color.text_green),

                    ContextCompat.getColor(activity, R.color.text_green_2),

                    ContextCompat.getColor(activity, R.color.text_green_3),

                    ContextCompat.getColor(activity, R.color.text_green_4),

                    ContextCompat.getColor(activity, R.color.text_green_5),

                    ContextCompat.getColor(activity, R.color.text_green_6),

                    ContextCompat.getColor(activity, R.color.text_green_7),

                    ContextCompat.getColor(activity, R.color.text_green_8),

                    ContextCompat.getColor(activity, R.color.text_green_9),

                    ContextCompat.getColor(activity, R.color.text_green_10),

                    ContextCompat.getColor(activity, R.color.text_red),

                    ContextCompat.getColor(activity, R.color.text_red_2),

                    ContextCompat.getColor(activity, R.color.text_red_3),

                    ContextCompat.getColor(activity, R.color.text_red_4),

                    ContextCompat.getColor(activity, R.color.text_red_5),

                    ContextCompat.getColor(activity, R.color.text_red_6),

                    ContextCompat.getColor(activity, R.color.text_red_7),

                    ContextCompat.getColor(activity, R.color.text_red_8),

                    ContextCompat.getColor(activity, R.color.text_red_9),

                    ContextCompat.getColor(activity, R.color.text_red_10),

                    ContextCompat.getColor(activity, R.color.text_yellow),

                    ContextCompat.getColor(activity, R.color.text_yellow_2),

                    ContextCompat.getColor(activity, R.color.text_yellow_3),

                    ContextCompat.getColor(activity, R.color.text_yellow_4),

                    ContextCompat.getColor(activity, R.color.text_yellow_5)
            };


            ColorPickerDialog colorPicker =
                    new ColorPickerDialog();

            colorPicker.withColor(Color.GREEN);
            colorPicker.withAlphaEnabled(false);
            colorPicker.withPresets(presetColors);

            colorPicker.withListener(

                    new KindRouter(DiySettingsAdapter.this, 9)
            );

            // Needs AppDiyActivity.instance set when the menu button is tapped, like the other
            // pickers.
            colorPicker.show(
                    AppDiyActivity.instance.getSupportFragmentManager(),
                    "Menu Color"
            );
        }

    }


    // Menu Color Change Listener
    public final class MenuColorChangeListener
            implements AppColorSeekBar.ColorChangeListener {


        /**
         * Gated by the shared colorBarArmed flag. Once armed, each move commits the bar position,
         * then commits the menu_color_check flag and the color itself, then calls the static
         * setMenuColor.
         */
        @Override
        public void onColorChanged(int position, int color) {

            selectedColor = color;

            if (colorBarArmed) {

                KeyboardBackgroundUtils.customBackgroundSet = true;

                editor.putInt(
                        "colorBarMenuPosition",
                        position
                );

                // Two commits: the first saves the position alone, the second saves the flag and
                // the color.
                editor.commit();

                editor.putBoolean("menu_color_check", true);
                // The color int itself is stored here, while the other bar listeners in this class
                // store only positions.
                editor.putInt("menu_color", selectedColor);
                editor.commit();

                AppDiyActivity.setMenuColor(selectedColor);

            } else {

                colorBarArmed = true;
            }
        }
    }


    // Hint Color Change Listener
    public final class HintColorChangeListener
            implements AppColorSeekBar.ColorChangeListener {


        /**
         * Gated by hintBarArmed. Once armed, it sets the static hintColorChanged before saving,
         * which stops later font bar moves outside edit mode from overwriting the hint. It then
         * commits the hint position and calls applyTextColor.
         */
        @Override
        public void onColorChanged(int position, int color) {

            selectedColor = color;

            if (hintBarArmed) {

                AppDiyActivity.hintColorChanged = true;

                KeyboardBackgroundUtils.customBackgroundSet = true;

                editor.putInt(
                        "colorBarHintPosition",
                        position
                );

                editor.commit();

                // Called after the commit, so the saved position and the applied color come from
                // the same move.
                AppDiyActivity.applyTextColor(selectedColor);

            } else {

                hintBarArmed = true;
            }
        }
    }


    // Popup Color Picker
    public final class PopupColorPicker
            implements View.OnClickListener {


        /**
         * Same dialog setup, shown with the tag Popup Color. The pick goes to a KindDispatcher
         * holding this adapter and the number 5.
         */
        @Override
        public void onClick(View view) {

            // Fourth copy of the same 50-color preset list.
            int[] presetColors = new int[]{

                    ContextCompat.getColor(activity, R.color.same_as_menu),

                    ContextCompat.getColor(activity, R.color.app_bg_2),

                    ContextCompat.getColor(activity, R.color.app_bg_3),

                    ContextCompat.getColor(activity, R.color.app_bg_4),

                    ContextCompat.getColor(activity, R.color.app_bg_5),

                    ContextCompat.getColor(activity, R.color.main_blue),

                    ContextCompat.getColor(activity, R.color.main_black_2),

                    ContextCompat.getColor(activity, R.color.main_red),

                    ContextCompat.getColor(activity, R.color.main_green),

                    ContextCompat.getColor(activity, R.color.main_yellow),

                    ContextCompat.getColor(activity, R.color.text_white),

                    ContextCompat.getColor(activity, R.color.text_white_2),

                    ContextCompat.getColor(activity, R.color.text_white_3),

                    ContextCompat.getColor(activity, R.color.text_white_4),

                    ContextCompat.getColor(activity, R.color.text_white_5),

                    ContextCompat.getColor(activity, R.color.text_blue),

                    ContextCompat.getColor(activity, R.color.text_blue_2),

                    ContextCompat.getColor(activity, R.color.text_blue_3),

                    ContextCompat.getColor(activity, R.color.text_blue_4),

                    ContextCompat.getColor(activity, R.color.text_blue_5),

                    ContextCompat.getColor(activity, R.color.text_blue_6),

                    ContextCompat.getColor(activity, R.color.text_blue_7),

                    ContextCompat.getColor(activity, R.color.text_blue_8),

                    ContextCompat.getColor(activity, R.color.text_blue_9),

                    ContextCompat.getColor(activity, R.color.text_blue_10),

                    ContextCompat.getColor(activity, R.color.text_green),

                    ContextCompat.getColor(activity, R.color.text_green_2),

                    ContextCompat.getColor(activity, R.color.text_green_3),

                    ContextCompat.getColor(activity, R.color.text_green_4),

                    ContextCompat.getColor(activity, R.color.text_green_5),

                    ContextCompat.getColor(activity, R.color.text_green_6),

                    ContextCompat.getColor(activity, R.color.text_green_7),

                    ContextCompat.getColor(activity, R.color.text_green_8),

                    ContextCompat.getColor(activity, R.color.text_green_9),

                    ContextCompat.getColor(activity, R.color.text_green_10),

                    ContextCompat.getColor(activity, R.color.text_red),

                    ContextCompat.getColor(activity, R.color.text_red_2),

                    ContextCompat.getColor(activity, R.color.text_red_3),

                    ContextCompat.getColor(activity, R.color.text_red_4),

                    ContextCompat.getColor(activity, R.color.text_red_5),

                    ContextCompat.getColor(activity, R.color.text_red_6),

                    ContextCompat.getColor(activity, R.color.text_red_7),

                    ContextCompat.getColor(activity, R.color.text_red_8),

                    ContextCompat.getColor(activity, R.color.text_red_9),

                    ContextCompat.getColor(activity, R.color.text_red_10),

                    ContextCompat.getColor(activity, R.color.text_yellow),

                    ContextCompat.getColor(activity, R.color.text_yellow_2),

                    ContextCompat.getColor(activity, R.color.text_yellow_3),

                    ContextCompat.getColor(activity, R.color.text_yellow_4),

                    ContextCompat.getColor(activity, R.color.text_yellow_5)
            };


            ColorPickerDialog colorPicker =
                    new ColorPickerDialog();

            colorPicker.withColor(Color.GREEN);
            colorPicker.withAlphaEnabled(false);
            colorPicker.withPresets(presetColors);

            colorPicker.withListener(

                    new KindDispatcher(DiySettingsAdapter.this, 5)
            );

            colorPicker.show(
                    AppDiyActivity.instance.getSupportFragmentManager(),
                    "Popup Color"
            );
        }

    }


    // Popup Color Change Listener
    public final class PopupColorChangeListener
            implements AppColorSeekBar.ColorChangeListener {


        /**
         * Gated by colorBarArmed, like the font and menu bars. Once armed, it sets
         * popupColorChanged so font bar moves stop copying into the popup color, then commits the
         * popup position and calls activity.setPopupTextColor.
         */
        @Override
        public void onColorChanged(int position, int color) {

            selectedColor = color;

            if (colorBarArmed) {

                AppDiyActivity.popupColorChanged = true;

                KeyboardBackgroundUtils.customBackgroundSet = true;

                editor.putInt(
                        "colorBarPopTextPosition",
                        position
                );

                editor.commit();

                activity.setPopupTextColor(selectedColor);

            } else {

                colorBarArmed = true;
            }
        }
    }


    /**
     * Field holder for the row's views, filled in by getView after construction. Extending
     * RecyclerView.ViewHolder supplies the constructor's non-null check on the view.
     */
    public final class SettingsHolder
            extends RecyclerView.ViewHolder {

        /**
         * Hides the inherited itemView of the same name. getView assigns it the same view that was
         * passed to the constructor.
         */
        public View itemView;

        /**
         * Each option has a panel plus its controls. Only the panel's visibility is switched per
         * option, and its controls keep whatever listeners they last received.
         */
        public LinearLayout fontColorPanel;

        public ImageView fontColorButton;

        public AppColorSeekBar fontColorBar;

        public LinearLayout menuColorPanel;

        public ImageView menuColorButton;

        public AppColorSeekBar menuColorBar;

        /**
         * Panel for the suggest_text_color option. Its button and bar carry the hint names and use
         * the hint listeners.
         */
        public LinearLayout suggestColorPanel;

        public ImageView hintColorButton;

        public AppColorSeekBar hintColorBar;

        public LinearLayout popupColorPanel;

        public ImageView popupColorButton;

        public AppColorSeekBar popupColorBar;

        public LinearLayout fontSizePanel;

        /**
         * Shows the font size slider progress followed by a percent sign.
         */
        public AppTextViewSubTitle fontSizeLabel;

        public SeekBar fontSizeSeek;

        public LinearLayout shadowPanel;

        /**
         * Shows the shadow progress itself with a percent sign, not the stored tenth.
         */
        public AppTextViewSubTitle shadowLabel;

        public SeekBar shadowSeek;

        public LinearLayout suggestSizePanel;

        public AppTextViewSubTitle suggestSizeLabel;

        public SeekBar suggestSizeSeek;

        /**
         * Progress here is an alpha value, and the label shows it as a percent of 255.
         */
        public LinearLayout keyTransPanel;

        public AppTextViewSubTitle keyTransLabel;

        public SeekBar keyTransSeek;

        public LinearLayout topTransPanel;

        public AppTextViewSubTitle topTransLabel;

        public SeekBar topTransSeek;

        /**
         * Only passes the view to the superclass; getView sets every field afterwards.
         */
        public SettingsHolder(View view) {
            super(view);
        }
    }
}
