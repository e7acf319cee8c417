/*
 * Drives a settings row for the text, menu, background, suggestion-text and popup-text colors and
 * a background blur. Choices are saved to shared preferences and pushed to AppDiyActivity so the
 * preview updates at once. getView inflates one layout holding six sub-rows and caches their views
 * in a ColorViewHolder kept as the row tag. It shows only the sub-row whose DiyOption key matches,
 * and wires that sub-row's picker icon and seek bar to inner listener classes. The color seek bar
 * listeners share this adapter's prefs editor and selectedColor, and treat their first callback as
 * an arming call through bgPrimed, colorPrimed or OnlineDataPaths.updated. Each change they store
 * also sets KeyboardBackgroundUtils.customBackgroundSet.
 */
package colorsettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import adapters.MultiCallback;
import app.blur.BitmapBlur;
import app.blur.BlurParams;
import app.callbacks.KindRouter;
import app.dispatch.TypedHolder;
import androidx.core.content.ContextCompat;
import prefs.PrefsHelper;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.AppTextViewSubTitle;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppColorSeekBar;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import diymodel.DiyOption;

import java.util.ArrayList;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

/**
 * List adapter whose rows come from a DiyOption list. Its inner listener classes are non-static so
 * they can reach the shared editor, the activity and the priming flags below.
 */
public final class ColorSettingsAdapter extends BaseAdapter
{
    /**
     * Used to resolve colors and resources, and to call the instance preview methods selectColor
     * and setPopupTextColor.
     */
    public final AppDiyActivity activity;
    /**
     * Created once in the constructor and shared by every listener, so values put by one listener
     * are written by whichever commit runs next.
     */
    public final SharedPreferences.Editor prefsEditor;
    /**
     * Read in getView to restore saved bar positions and blur progress. Keys absent from the file
     * fall back to the defaults given at each read.
     */
    public final SharedPreferences prefs;
    /**
     * Read by getItem and by the key lookup in getView. It must be in range for both the position
     * and the index that each DiyOption holds.
     */
    public final ArrayList<DiyOption> items;
    /**
     * Obtained from the activity's system services and used only when a row is inflated for the
     * first time.
     */
    public final LayoutInflater inflater;

    /**
     * The last color reported by any color bar. Each listener writes it before checking its
     * priming flag, so even an ignored first callback overwrites it.
     */
    public int selectedColor;
    /**
     * Stays false until the background bar's first callback. That callback only sets it, and every
     * later callback saves and applies the color.
     */
    public boolean bgPrimed = false;
    /**
     * Shared by the text, hint and popup bar listeners. Whichever of the three fires first
     * consumes the single arming call, and after that all three act on every callback.
     */
    public boolean colorPrimed = false;

    /**
     * The raw ArrayList is assigned without a type check, so a list of another element type fails
     * only later, when getView reads a DiyOption field. Resetting the static
     * OnlineDataPaths.updated makes the menu bar's next callback an arming call.
     */
    public ColorSettingsAdapter(AppDiyActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        OnlineDataPaths.updated = false;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The preferences file name comes from PrefsHelper and is opened in private mode, so the
        // same file is used wherever that helper returns the same name.
        this.prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
    }

    /**
     * Reports exactly one row whatever the size of items, so a list bound to this adapter asks
     * getView for position 0 only.
     */
    @Override // android.widget.Adapter
    public int getCount() {
        return 1;
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException when position is outside items, including
     * when items is empty.
     */
    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The position doubles as the row id, so ids are not stable if items is reordered.
     */
    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or rebinds the single row. It sets up the holder on first use, then shows the sub-row
     * for the item's key and attaches new listeners to it.
     */
    @Override // android.widget.Adapter
    @SuppressLint({"WrongConstant"})
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ColorViewHolder holder;
        // A null convertView means the list has no view to recycle, so a new row is inflated and
        // fully configured.
        if (convertView == null) {
            // With a null root the inflated view comes back unattached, and the list adds it to
            // parent itself.
            rowView = this.inflater.inflate(2131624068, (ViewGroup) null);
            holder = new ColorViewHolder(rowView);
            // Kept alongside the ViewHolder's itemView so listeners and callers can reach the
            // whole row.
            holder.rootView = rowView;
            holder.textRow = (LinearLayout) rowView.findViewById(R.id.lnrT);
            holder.textIcon = (ImageView) rowView.findViewById(R.id.imgTxt);
            holder.textBar = (AppColorSeekBar) rowView.findViewById(R.id.barTxt);
            holder.menuRow = (LinearLayout) rowView.findViewById(R.id.lnrMenuColor);
            holder.menuIcon = (ImageView) rowView.findViewById(R.id.imgMenuColor);
            holder.menuBar = (AppColorSeekBar) rowView.findViewById(R.id.barMenuColor);
            holder.bgRow = (LinearLayout) rowView.findViewById(R.id.lnrBg);
            holder.bgIcon = (ImageView) rowView.findViewById(R.id.imgBg);
            holder.bgBar = (AppColorSeekBar) rowView.findViewById(R.id.barBg);
            holder.suggestRow = (LinearLayout) rowView.findViewById(R.id.lnrSgstText);
            holder.suggestIcon = (ImageView) rowView.findViewById(R.id.imgSgstTxt);
            holder.suggestBar = (AppColorSeekBar) rowView.findViewById(R.id.barSgstTxt);
            holder.popupRow = (LinearLayout) rowView.findViewById(R.id.lnrPopText);
            holder.popupIcon = (ImageView) rowView.findViewById(R.id.imgPopTxt);
            holder.popupBar = (AppColorSeekBar) rowView.findViewById(R.id.barPopTxt);
            holder.blurRow = (LinearLayout) rowView.findViewById(R.id.lnrBlur);
            holder.blurBar = (SeekBar) rowView.findViewById(R.id.barBlur);
            holder.blurLabel = (AppTextViewSubTitle) rowView.findViewById(R.id.tvBlurLabel);

            // The bar setup below runs only on first inflation. A recycled row keeps the positions
            // it already shows and does not reread them from prefs. Each bar runs from 0 to 100,
            // and a stored position is restored or 15 is used when none is saved.
            holder.textBar.setMaxPosition(100);
            holder.textBar.setColorSeeds(2130903057);
            // In edit mode the text bar is set to the disabled text color from the activity's
            // theme adapter instead of its saved position.
            if (AppDiyActivity.isEditMode) {
                holder.textBar.setColor(activity.themeAdapter.textColors.disabledTextColor.getDefaultColor());
            } else {
                holder.textBar.setColorBarPosition(this.prefs.getInt("colorBarTextPosition", 15));
            }
            holder.textBar.setBarHeight(3.0f);
            holder.textBar.setThumbHeight(20.0f);
            holder.textBar.setBarMargin(10.0f);

            // Menu bar position is restored from colorBarMenuPosition, the key
            // MenuColorChangeListener writes.
            holder.menuBar.setMaxPosition(100);
            holder.menuBar.setColorSeeds(2130903057);
            holder.menuBar.setColorBarPosition(this.prefs.getInt("colorBarMenuPosition", 15));
            holder.menuBar.setBarHeight(3.0f);
            holder.menuBar.setThumbHeight(20.0f);
            holder.menuBar.setBarMargin(10.0f);

            // Background bar position is restored from colorBarBgPosition, the key
            // BgColorChangeListener writes.
            holder.bgBar.setMaxPosition(100);
            holder.bgBar.setColorSeeds(2130903057);
            holder.bgBar.setColorBarPosition(this.prefs.getInt("colorBarBgPosition", 15));
            holder.bgBar.setBarHeight(3.0f);
            holder.bgBar.setThumbHeight(20.0f);
            holder.bgBar.setBarMargin(10.0f);

            // Suggestion bar position is restored from colorBarHintPosition. Both
            // HintColorChangeListener and the text listener write this key.
            holder.suggestBar.setMaxPosition(100);
            holder.suggestBar.setColorSeeds(2130903057);
            holder.suggestBar.setColorBarPosition(this.prefs.getInt("colorBarHintPosition", 15));
            holder.suggestBar.setBarHeight(3.0f);
            holder.suggestBar.setThumbHeight(20.0f);
            holder.suggestBar.setBarMargin(10.0f);

            // Popup bar position is restored from colorBarPopTextPosition. Both
            // PopupColorChangeListener and the text listener write this key.
            holder.popupBar.setMaxPosition(100);
            holder.popupBar.setColorSeeds(2130903057);
            holder.popupBar.setColorBarPosition(this.prefs.getInt("colorBarPopTextPosition", 15));
            holder.popupBar.setBarHeight(3.0f);
            holder.popupBar.setThumbHeight(20.0f);
            holder.popupBar.setBarMargin(10.0f);

            // Storing the holder as the tag lets the reuse branch below skip the findViewById
            // lookups.
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            // The cast assumes convertView was inflated by this adapter and carries a
            // ColorViewHolder tag.
            holder = (ColorViewHolder) rowView.getTag();
        }
        // The menu and text icons get their image again on every bind, the first and any rebind
        // alike.
        holder.menuIcon.setImageResource(2131231315);
        holder.textIcon.setImageResource(2131231315);
        // The key is read from the item found at the index held by items[position], so that index
        // must also be in range. Exactly one of the six sub-rows is made visible. When the key
        // matches none of the six, visibility and listeners stay as they were.
        if (this.items.get(this.items.get(position).index).key.equals("text_color")) {
            holder.textRow.setVisibility(View.VISIBLE);
            holder.menuRow.setVisibility(View.GONE);
            holder.bgRow.setVisibility(View.GONE);
            holder.suggestRow.setVisibility(View.GONE);
            holder.popupRow.setVisibility(View.GONE);
            holder.blurRow.setVisibility(View.GONE);
            // New listener objects are made on each bind and replace any that an earlier bind set
            // on the same views.
            holder.textIcon.setOnClickListener(new TextColorPickerClickListener());
            holder.textBar.setOnColorChangeListener(new TextColorChangeListener());
        } else if (this.items.get(this.items.get(position).index).key.equals("menu_color")) {
            String path = OnlineDataPaths.stickersPath;
            holder.textRow.setVisibility(View.GONE);
            holder.menuRow.setVisibility(View.VISIBLE);
            holder.bgRow.setVisibility(View.GONE);
            holder.suggestRow.setVisibility(View.GONE);
            holder.popupRow.setVisibility(View.GONE);
            holder.blurRow.setVisibility(View.GONE);
            // The menu icon opens a color picker and the bar saves its color.
            holder.menuIcon.setOnClickListener(new MenuColorPickerClickListener());
            holder.menuBar.setOnColorChangeListener(new MenuColorChangeListener());
        } else if (this.items.get(this.items.get(position).index).key.equals("bg_color")) {
            holder.textRow.setVisibility(View.GONE);
            holder.menuRow.setVisibility(View.GONE);
            holder.bgRow.setVisibility(View.VISIBLE);
            holder.suggestRow.setVisibility(View.GONE);
            holder.popupRow.setVisibility(View.GONE);
            holder.blurRow.setVisibility(View.GONE);
            // An inline listener builds the same picker as the other icons, but passes its result
            // to a GifColorResetListener built with this adapter.
            holder.bgIcon.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    // The dialog always opens on green, not on the color saved for this setting.
                    int startColor = Color.GREEN;
                    // Alpha editing is turned off. Fifty preset colors are resolved from resources
                    // through ContextCompat each time the icon is tapped. The dialog is shown on
                    // AppDiyActivity.instance's fragment manager, so that static instance must be
                    // set.
                    new ColorPickerDialog().withColor(startColor).withAlphaEnabled(false).withPresets(new int[]{
                            ContextCompat.getColor(activity, 2131099747), ContextCompat.getColor(activity, 2131099758), ContextCompat.getColor(activity, 2131099769), ContextCompat.getColor(activity, 2131099780), ContextCompat.getColor(activity, 2131099791),
                            ContextCompat.getColor(activity, 2131099793), ContextCompat.getColor(activity, 2131099794), ContextCompat.getColor(activity, 2131099795), ContextCompat.getColor(activity, 2131099796), ContextCompat.getColor(activity, 2131099748),
                            ContextCompat.getColor(activity, 2131099749), ContextCompat.getColor(activity, 2131099750), ContextCompat.getColor(activity, 2131099751), ContextCompat.getColor(activity, 2131099752), ContextCompat.getColor(activity, 2131099753),
                            ContextCompat.getColor(activity, 2131099754), ContextCompat.getColor(activity, 2131099755), ContextCompat.getColor(activity, 2131099756), ContextCompat.getColor(activity, 2131099757), ContextCompat.getColor(activity, 2131099759),
                            ContextCompat.getColor(activity, 2131099760), ContextCompat.getColor(activity, 2131099761), ContextCompat.getColor(activity, 2131099762), ContextCompat.getColor(activity, 2131099763), ContextCompat.getColor(activity, 2131099764),
                            ContextCompat.getColor(activity, 2131099765), ContextCompat.getColor(activity, 2131099766), ContextCompat.getColor(activity, 2131099767), ContextCompat.getColor(activity, 2131099768), ContextCompat.getColor(activity, 2131099770),
                            ContextCompat.getColor(activity, 2131099771), ContextCompat.getColor(activity, 2131099772), ContextCompat.getColor(activity, 2131099773), ContextCompat.getColor(activity, 2131099774), ContextCompat.getColor(activity, 2131099775),
                            ContextCompat.getColor(activity, 2131099776), ContextCompat.getColor(activity, 2131099777), ContextCompat.getColor(activity, 2131099778), ContextCompat.getColor(activity, 2131099779), ContextCompat.getColor(activity, 2131099781),
                            ContextCompat.getColor(activity, 2131099782), ContextCompat.getColor(activity, 2131099783), ContextCompat.getColor(activity, 2131099784), ContextCompat.getColor(activity, 2131099785), ContextCompat.getColor(activity, 2131099786),
                            ContextCompat.getColor(activity, 2131099787), ContextCompat.getColor(activity, 2131099788), ContextCompat.getColor(activity, 2131099789), ContextCompat.getColor(activity, 2131099790), ContextCompat.getColor(activity, 2131099792)
                    }).withListener(new GifColorResetListener(ColorSettingsAdapter.this)).show(AppDiyActivity.instance.getSupportFragmentManager(), "Bg Color");
                }
            });
            // Dragging the background bar goes through bgPrimed, which is separate from the flag
            // the text, hint and popup bars share.
            holder.bgBar.setOnColorChangeListener(new BgColorChangeListener());
        } else if (this.items.get(this.items.get(position).index).key.equals("suggest_text_color")) {
            holder.textRow.setVisibility(View.GONE);
            holder.menuRow.setVisibility(View.GONE);
            holder.bgRow.setVisibility(View.GONE);
            holder.suggestRow.setVisibility(View.VISIBLE);
            holder.popupRow.setVisibility(View.GONE);
            holder.blurRow.setVisibility(View.GONE);
            // The suggestion-text sub-row saves to the hint keys and flags.
            holder.suggestIcon.setOnClickListener(new HintColorPickerClickListener());
            holder.suggestBar.setOnColorChangeListener(new HintColorChangeListener());
        } else if (this.items.get(this.items.get(position).index).key.equals("popup_text_color")) {
            holder.textRow.setVisibility(View.GONE);
            holder.menuRow.setVisibility(View.GONE);
            holder.bgRow.setVisibility(View.GONE);
            holder.suggestRow.setVisibility(View.GONE);
            holder.popupRow.setVisibility(View.VISIBLE);
            holder.blurRow.setVisibility(View.GONE);
            // The popup-text sub-row saves to the popup keys and flags.
            holder.popupIcon.setOnClickListener(new PopupColorPickerClickListener());
            holder.popupBar.setOnColorChangeListener(new PopupColorChangeListener());
        } else if (this.items.get(this.items.get(position).index).key.equals("blur")) {
            holder.textRow.setVisibility(View.GONE);
            holder.menuRow.setVisibility(View.GONE);
            holder.bgRow.setVisibility(View.GONE);
            holder.suggestRow.setVisibility(View.GONE);
            holder.popupRow.setVisibility(View.GONE);
            holder.blurRow.setVisibility(View.VISIBLE);
            // On a recycled row the blur listener from the earlier bind is still attached here. A
            // changed progress therefore reaches it with fromUser false and is saved again before
            // the new listener replaces it.
            holder.blurBar.setProgress(this.prefs.getInt("blur_progress", 0));
            // The label shows the stored percentage as saved, not one worked out again from the
            // restored progress.
            holder.blurLabel.setText(this.prefs.getInt("blur_progress_per", 0) + "%");
            // The label is handed to the listener so it can update the same text view the holder
            // holds.
            holder.blurBar.setOnSeekBarChangeListener(new BlurSeekBarListener(holder.blurLabel));
        }
        return rowView;
    }

    /**
     * Caches the views of the six sub-rows so rebinding needs no lookups. Its fields are filled by
     * getView right after construction, not by this constructor.
     */
    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView bgIcon;
        public AppColorSeekBar bgBar;
        public AppTextViewSubTitle blurLabel;
        public SeekBar blurBar;
        public LinearLayout blurRow;
        public LinearLayout bgRow;
        public ImageView menuIcon;
        public AppColorSeekBar menuBar;
        public LinearLayout menuRow;
        public ImageView popupIcon;
        public AppColorSeekBar popupBar;
        public LinearLayout popupRow;
        public View rootView;
        public ImageView suggestIcon;
        public AppColorSeekBar suggestBar;
        public LinearLayout suggestRow;
        public ImageView textIcon;
        public AppColorSeekBar textBar;
        public LinearLayout textRow;

        /**
         * RecyclerView.ViewHolder rejects a null view with IllegalArgumentException, so getView
         * must pass the inflated row.
         */
        public ColorViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Opens the text color picker. Its result goes to a ColorBarPopListener built with this
     * adapter, not to the bar listener.
     */
    public final class TextColorPickerClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            // Like every picker here it starts on green and shows the same fifty presets.
            int startColor = Color.GREEN;
            new ColorPickerDialog().withColor(startColor).withAlphaEnabled(false).withPresets(new int[]{
                    ContextCompat.getColor(activity, 2131099747), ContextCompat.getColor(activity, 2131099758), ContextCompat.getColor(activity, 2131099769), ContextCompat.getColor(activity, 2131099780), ContextCompat.getColor(activity, 2131099791),
                    ContextCompat.getColor(activity, 2131099793), ContextCompat.getColor(activity, 2131099794), ContextCompat.getColor(activity, 2131099795), ContextCompat.getColor(activity, 2131099796), ContextCompat.getColor(activity, 2131099748),
                    ContextCompat.getColor(activity, 2131099749), ContextCompat.getColor(activity, 2131099750), ContextCompat.getColor(activity, 2131099751), ContextCompat.getColor(activity, 2131099752), ContextCompat.getColor(activity, 2131099753),
                    ContextCompat.getColor(activity, 2131099754), ContextCompat.getColor(activity, 2131099755), ContextCompat.getColor(activity, 2131099756), ContextCompat.getColor(activity, 2131099757), ContextCompat.getColor(activity, 2131099759),
                    ContextCompat.getColor(activity, 2131099760), ContextCompat.getColor(activity, 2131099761), ContextCompat.getColor(activity, 2131099762), ContextCompat.getColor(activity, 2131099763), ContextCompat.getColor(activity, 2131099764),
                    ContextCompat.getColor(activity, 2131099765), ContextCompat.getColor(activity, 2131099766), ContextCompat.getColor(activity, 2131099767), ContextCompat.getColor(activity, 2131099768), ContextCompat.getColor(activity, 2131099770),
                    ContextCompat.getColor(activity, 2131099771), ContextCompat.getColor(activity, 2131099772), ContextCompat.getColor(activity, 2131099773), ContextCompat.getColor(activity, 2131099774), ContextCompat.getColor(activity, 2131099775),
                    ContextCompat.getColor(activity, 2131099776), ContextCompat.getColor(activity, 2131099777), ContextCompat.getColor(activity, 2131099778), ContextCompat.getColor(activity, 2131099779), ContextCompat.getColor(activity, 2131099781),
                    ContextCompat.getColor(activity, 2131099782), ContextCompat.getColor(activity, 2131099783), ContextCompat.getColor(activity, 2131099784), ContextCompat.getColor(activity, 2131099785), ContextCompat.getColor(activity, 2131099786),
                    ContextCompat.getColor(activity, 2131099787), ContextCompat.getColor(activity, 2131099788), ContextCompat.getColor(activity, 2131099789), ContextCompat.getColor(activity, 2131099790), ContextCompat.getColor(activity, 2131099792)
            }).withListener(new ColorBarPopListener(ColorSettingsAdapter.this)).show(AppDiyActivity.instance.getSupportFragmentManager(), "Text Color");
        }
    }

    /**
     * When armed, saves the text bar position and previews the color through activity.selectColor.
     * Outside edit mode it also copies the position and color to the popup and suggestion text,
     * unless those have been set on their own.
     */
    public final class TextColorChangeListener implements AppColorSeekBar.ColorChangeListener {
        @Override
        public final void onColorChanged(int selectedPosition, int color) {
            // Stored even on the arming call, so selectedColor may hold a color that was never
            // applied.
            selectedColor = color;
            // the first callback only arms the listener
            if (colorPrimed) {
                KeyboardBackgroundUtils.customBackgroundSet = true;
                prefsEditor.putInt("colorBarTextPosition", selectedPosition);
                // This commit saves the text position before the preview call. The popup and hint
                // puts below need the second commit.
                prefsEditor.commit();
                activity.selectColor(selectedColor);
                // In edit mode only the text position is saved and applied, and the popup and hint
                // keys are left alone.
                if (!AppDiyActivity.isEditMode) {
                    // popupColorChanged is set by PopupColorChangeListener. For example, moving
                    // the text bar to 40 before touching the popup bar saves 40 under
                    // colorBarPopTextPosition as well. Once the popup bar has been moved, later
                    // text moves no longer change it.
                    if (!AppDiyActivity.popupColorChanged) {
                        prefsEditor.putInt("colorBarPopTextPosition", selectedPosition);
                        activity.setPopupTextColor(selectedColor);
                    }
                    // hintColorChanged works the same way: it is set by HintColorChangeListener
                    // and ends the copying of text moves into the suggestion color.
                    if (!AppDiyActivity.hintColorChanged) {
                        prefsEditor.putInt("colorBarHintPosition", selectedPosition);
                        AppDiyActivity.applyTextColor(selectedColor);
                    }
                    // Writes the popup and hint positions put above in a single commit.
                    prefsEditor.commit();
                    return;
                }
                return;
            }
            colorPrimed = true;
        }
    }

    /**
     * Opens the menu color picker. Its result goes to a KindRouter built with this adapter and the
     * value 3.
     */
    public final class MenuColorPickerClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            int startColor = Color.GREEN;
            new ColorPickerDialog().withColor(startColor).withAlphaEnabled(false).withPresets(new int[]{
                    ContextCompat.getColor(activity, 2131099747), ContextCompat.getColor(activity, 2131099758), ContextCompat.getColor(activity, 2131099769), ContextCompat.getColor(activity, 2131099780), ContextCompat.getColor(activity, 2131099791),
                    ContextCompat.getColor(activity, 2131099793), ContextCompat.getColor(activity, 2131099794), ContextCompat.getColor(activity, 2131099795), ContextCompat.getColor(activity, 2131099796), ContextCompat.getColor(activity, 2131099748),
                    ContextCompat.getColor(activity, 2131099749), ContextCompat.getColor(activity, 2131099750), ContextCompat.getColor(activity, 2131099751), ContextCompat.getColor(activity, 2131099752), ContextCompat.getColor(activity, 2131099753),
                    ContextCompat.getColor(activity, 2131099754), ContextCompat.getColor(activity, 2131099755), ContextCompat.getColor(activity, 2131099756), ContextCompat.getColor(activity, 2131099757), ContextCompat.getColor(activity, 2131099759),
                    ContextCompat.getColor(activity, 2131099760), ContextCompat.getColor(activity, 2131099761), ContextCompat.getColor(activity, 2131099762), ContextCompat.getColor(activity, 2131099763), ContextCompat.getColor(activity, 2131099764),
                    ContextCompat.getColor(activity, 2131099765), ContextCompat.getColor(activity, 2131099766), ContextCompat.getColor(activity, 2131099767), ContextCompat.getColor(activity, 2131099768), ContextCompat.getColor(activity, 2131099770),
                    ContextCompat.getColor(activity, 2131099771), ContextCompat.getColor(activity, 2131099772), ContextCompat.getColor(activity, 2131099773), ContextCompat.getColor(activity, 2131099774), ContextCompat.getColor(activity, 2131099775),
                    ContextCompat.getColor(activity, 2131099776), ContextCompat.getColor(activity, 2131099777), ContextCompat.getColor(activity, 2131099778), ContextCompat.getColor(activity, 2131099779), ContextCompat.getColor(activity, 2131099781),
                    ContextCompat.getColor(activity, 2131099782), ContextCompat.getColor(activity, 2131099783), ContextCompat.getColor(activity, 2131099784), ContextCompat.getColor(activity, 2131099785), ContextCompat.getColor(activity, 2131099786),
                    ContextCompat.getColor(activity, 2131099787), ContextCompat.getColor(activity, 2131099788), ContextCompat.getColor(activity, 2131099789), ContextCompat.getColor(activity, 2131099790), ContextCompat.getColor(activity, 2131099792)
            }).withListener(new KindRouter(ColorSettingsAdapter.this, 3)).show(AppDiyActivity.instance.getSupportFragmentManager(), "Menu Color");
        }
    }

    /**
     * Uses the static OnlineDataPaths.updated as its priming flag, not an adapter field. The
     * constructor clears it, so the first callback after each new adapter is ignored. If other
     * code sets it true first, no callback is ignored.
     */
    public final class MenuColorChangeListener implements AppColorSeekBar.ColorChangeListener {
        @Override
        public final void onColorChanged(int selectedPosition, int color) {
            selectedColor = color;
            if (OnlineDataPaths.updated) {
                KeyboardBackgroundUtils.customBackgroundSet = true;
                prefsEditor.putInt("colorBarMenuPosition", selectedPosition);
                // The first commit saves the bar position. The second saves menu_color_check as
                // true together with the color, so both are written at once.
                prefsEditor.commit();
                prefsEditor.putBoolean("menu_color_check", true);
                prefsEditor.putInt("menu_color", selectedColor);
                prefsEditor.commit();
                // The preview is updated only after both commits have written their values.
                AppDiyActivity.setMenuColor(selectedColor);
                return;
            }
            OnlineDataPaths.updated = true;
        }
    }

    /**
     * When armed, saves the bar position and applies the color as the background.
     */
    public final class BgColorChangeListener implements AppColorSeekBar.ColorChangeListener {
        @Override
        public final void onColorChanged(int selectedPosition, int color) {
            selectedColor = color;
            if (bgPrimed) {
                KeyboardBackgroundUtils.customBackgroundSet = true;
                prefsEditor.putInt("colorBarBgPosition", selectedPosition);
                // gif_select is cleared in the same commit as the position, so the saved
                // background switches to the plain color.
                prefsEditor.putBoolean("gif_select", false);
                prefsEditor.commit();
                AppDiyActivity.applyBackgroundColor(selectedColor);
                return;
            }
            bgPrimed = true;
        }
    }

    /**
     * Opens the suggestion-text color picker. Its result goes to a MultiCallback built with this
     * adapter and the value 5.
     */
    public final class HintColorPickerClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            int startColor = Color.GREEN;
            new ColorPickerDialog().withColor(startColor).withAlphaEnabled(false).withPresets(new int[]{
                    ContextCompat.getColor(activity, 2131099747), ContextCompat.getColor(activity, 2131099758), ContextCompat.getColor(activity, 2131099769), ContextCompat.getColor(activity, 2131099780), ContextCompat.getColor(activity, 2131099791),
                    ContextCompat.getColor(activity, 2131099793), ContextCompat.getColor(activity, 2131099794), ContextCompat.getColor(activity, 2131099795), ContextCompat.getColor(activity, 2131099796), ContextCompat.getColor(activity, 2131099748),
                    ContextCompat.getColor(activity, 2131099749), ContextCompat.getColor(activity, 2131099750), ContextCompat.getColor(activity, 2131099751), ContextCompat.getColor(activity, 2131099752), ContextCompat.getColor(activity, 2131099753),
                    ContextCompat.getColor(activity, 2131099754), ContextCompat.getColor(activity, 2131099755), ContextCompat.getColor(activity, 2131099756), ContextCompat.getColor(activity, 2131099757), ContextCompat.getColor(activity, 2131099759),
                    ContextCompat.getColor(activity, 2131099760), ContextCompat.getColor(activity, 2131099761), ContextCompat.getColor(activity, 2131099762), ContextCompat.getColor(activity, 2131099763), ContextCompat.getColor(activity, 2131099764),
                    ContextCompat.getColor(activity, 2131099765), ContextCompat.getColor(activity, 2131099766), ContextCompat.getColor(activity, 2131099767), ContextCompat.getColor(activity, 2131099768), ContextCompat.getColor(activity, 2131099770),
                    ContextCompat.getColor(activity, 2131099771), ContextCompat.getColor(activity, 2131099772), ContextCompat.getColor(activity, 2131099773), ContextCompat.getColor(activity, 2131099774), ContextCompat.getColor(activity, 2131099775),
                    ContextCompat.getColor(activity, 2131099776), ContextCompat.getColor(activity, 2131099777), ContextCompat.getColor(activity, 2131099778), ContextCompat.getColor(activity, 2131099779), ContextCompat.getColor(activity, 2131099781),
                    ContextCompat.getColor(activity, 2131099782), ContextCompat.getColor(activity, 2131099783), ContextCompat.getColor(activity, 2131099784), ContextCompat.getColor(activity, 2131099785), ContextCompat.getColor(activity, 2131099786),
                    ContextCompat.getColor(activity, 2131099787), ContextCompat.getColor(activity, 2131099788), ContextCompat.getColor(activity, 2131099789), ContextCompat.getColor(activity, 2131099790), ContextCompat.getColor(activity, 2131099792)
            }).withListener(new MultiCallback(ColorSettingsAdapter.this, 5)).show(AppDiyActivity.instance.getSupportFragmentManager(), "Hint Color");
        }
    }

    /**
     * When armed, marks the suggestion color as chosen on its own, saves its position and applies
     * the color. Because colorPrimed is shared, this may run on its very first callback if another
     * bar has already armed it.
     */
    public final class HintColorChangeListener implements AppColorSeekBar.ColorChangeListener {
        @Override
        public final void onColorChanged(int selectedPosition, int color) {
            selectedColor = color;
            if (colorPrimed) {
                // Setting hintColorChanged stops TextColorChangeListener from writing over this
                // color on later text moves.
                AppDiyActivity.hintColorChanged = true;
                KeyboardBackgroundUtils.customBackgroundSet = true;
                prefsEditor.putInt("colorBarHintPosition", selectedPosition);
                prefsEditor.commit();
                AppDiyActivity.applyTextColor(selectedColor);
                return;
            }
            colorPrimed = true;
        }
    }

    /**
     * Opens the popup-text color picker. Its result goes to a TypedHolder built with this adapter
     * and the value 5.
     */
    public final class PopupColorPickerClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            int startColor = Color.GREEN;
            new ColorPickerDialog().withColor(startColor).withAlphaEnabled(false).withPresets(new int[]{
                    ContextCompat.getColor(activity, 2131099747), ContextCompat.getColor(activity, 2131099758), ContextCompat.getColor(activity, 2131099769), ContextCompat.getColor(activity, 2131099780), ContextCompat.getColor(activity, 2131099791),
                    ContextCompat.getColor(activity, 2131099793), ContextCompat.getColor(activity, 2131099794), ContextCompat.getColor(activity, 2131099795), ContextCompat.getColor(activity, 2131099796), ContextCompat.getColor(activity, 2131099748),
                    ContextCompat.getColor(activity, 2131099749), ContextCompat.getColor(activity, 2131099750), ContextCompat.getColor(activity, 2131099751), ContextCompat.getColor(activity, 2131099752), ContextCompat.getColor(activity, 2131099753),
                    ContextCompat.getColor(activity, 2131099754), ContextCompat.getColor(activity, 2131099755), ContextCompat.getColor(activity, 2131099756), ContextCompat.getColor(activity, 2131099757), ContextCompat.getColor(activity, 2131099759),
                    ContextCompat.getColor(activity, 2131099760), ContextCompat.getColor(activity, 2131099761), ContextCompat.getColor(activity, 2131099762), ContextCompat.getColor(activity, 2131099763), ContextCompat.getColor(activity, 2131099764),
                    ContextCompat.getColor(activity, 2131099765), ContextCompat.getColor(activity, 2131099766), ContextCompat.getColor(activity, 2131099767), ContextCompat.getColor(activity, 2131099768), ContextCompat.getColor(activity, 2131099770),
                    ContextCompat.getColor(activity, 2131099771), ContextCompat.getColor(activity, 2131099772), ContextCompat.getColor(activity, 2131099773), ContextCompat.getColor(activity, 2131099774), ContextCompat.getColor(activity, 2131099775),
                    ContextCompat.getColor(activity, 2131099776), ContextCompat.getColor(activity, 2131099777), ContextCompat.getColor(activity, 2131099778), ContextCompat.getColor(activity, 2131099779), ContextCompat.getColor(activity, 2131099781),
                    ContextCompat.getColor(activity, 2131099782), ContextCompat.getColor(activity, 2131099783), ContextCompat.getColor(activity, 2131099784), ContextCompat.getColor(activity, 2131099785), ContextCompat.getColor(activity, 2131099786),
                    ContextCompat.getColor(activity, 2131099787), ContextCompat.getColor(activity, 2131099788), ContextCompat.getColor(activity, 2131099789), ContextCompat.getColor(activity, 2131099790), ContextCompat.getColor(activity, 2131099792)
            }).withListener(new TypedHolder(ColorSettingsAdapter.this, 5)).show(AppDiyActivity.instance.getSupportFragmentManager(), "Popup Color");
        }
    }

    /**
     * When armed, marks the popup color as chosen on its own, saves its position and previews it
     * through the activity.
     */
    public final class PopupColorChangeListener implements AppColorSeekBar.ColorChangeListener {
        @Override
        public final void onColorChanged(int selectedPosition, int color) {
            selectedColor = color;
            if (colorPrimed) {
                // Setting popupColorChanged stops TextColorChangeListener from copying text moves
                // into the popup color.
                AppDiyActivity.popupColorChanged = true;
                KeyboardBackgroundUtils.customBackgroundSet = true;
                prefsEditor.putInt("colorBarPopTextPosition", selectedPosition);
                prefsEditor.commit();
                activity.setPopupTextColor(selectedColor);
                return;
            }
            colorPrimed = true;
        }
    }

    /**
     * Blurs the preview background as the blur bar moves and saves both the raw radius and a
     * percentage for the label.
     */
    public final class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * The label of the row this listener was made for, updated on every progress change.
         */
        public final AppTextViewSubTitle label;

        public BlurSeekBarListener(AppTextViewSubTitle label) {
            this.label = label;
        }

        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            KeyboardBackgroundUtils.customBackgroundSet = true;
            // Reads the radius from the bar itself, which gives the same value as the progress
            // argument.
            int radius = seekBar.getProgress();
            Log.w("msg", "Progress==" + radius);
            // A radius of 2 or more is blurred. A radius of 0 or 1 falls to the branch below.
            if (radius != 1 && radius != 0) {
                try {
                    // When OnlineDataPaths.reloaded is true the preview is left as it is, but the
                    // radius and percentage below are still saved.
                    if (!OnlineDataPaths.reloaded) {
                        new View(activity).setTag("Blurry");
                        // Each blur starts from AppDiyActivity.backgroundBitmap, not from the last
                        // blurred result. Moving the bar back down therefore lowers the blur
                        // instead of adding to it.
                        BlurParams params = new BlurParams();
                        params.radius = radius;
                        params.scale = 1;
                        Bitmap bitmap = AppDiyActivity.backgroundBitmap;
                        ImageView imageView = AppDiyActivity.backgroundImage;
                        // The output keeps the source bitmap's size at scale 1. A null bitmap or
                        // image view throws here and is absorbed by the catch below.
                        params.width = bitmap.getWidth();
                        params.height = bitmap.getHeight();
                        imageView.setImageDrawable(new BitmapDrawable(activity.getResources(),
                                BitmapBlur.blurBitmap(imageView.getContext(), bitmap, params)));
                    }
                } catch (Exception e) {
                    // a failed blur leaves the background unchanged
                }
            } else if (!OnlineDataPaths.reloaded) {
                // radius 0 or 1 shows the original, unblurred background
                AppDiyActivity.backgroundImage.setImageBitmap(AppDiyActivity.backgroundBitmap);
            }
            // Integer percentage on a scale where 25 is 100 percent. For example radius 5 gives
            // 500 / 25 = 20, radius 13 gives 1300 / 25 = 52, and radius 1 gives 4.
            int blurProgress = (radius * 100) / 25;
            // The raw radius is what getView gives back to setProgress. The percentage is kept
            // only for the label text.
            prefsEditor.putInt("blur_progress", radius);
            prefsEditor.putInt("blur_progress_per", blurProgress);
            label.setText(blurProgress + "%");
            // Commits on every step of the drag, so the last position reached is the one kept.
            prefsEditor.commit();
        }

        /**
         * Nothing happens when a drag starts, because all the work is done per change in
         * onProgressChanged.
         */
        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Nothing happens when a drag ends either, since each intermediate value has already been
         * saved.
         */
        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
