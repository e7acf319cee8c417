/*
 * Lets the user choose one of four keyboard background styles, a tile mode and four slider values,
 * and applies each change to the live keyboard view at once. The state lives in static fields of
 * KeyboardThemeFragment and in the custom theme editor's working state, and each handler writes
 * both together. Clicks and seek moves reach selectStyle, selectTileMode or a seek listener, and
 * each of those paths ends in applyToKeyboard or applyKeyboardTheme. The chosen style decides
 * which option rows are visible.
 */
package app.keyboard.themecolor;

import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import jack.martin.mykeyboard.myphotokeyboard.main.AppTextViewMainTitle;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardView;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

import ui.keyboardsettings.KeyboardThemeFragment;

import java.util.ArrayList;

public final class ThemeSettingsFragment extends Fragment {
    public View rootView;
    /**
     * Must be set before onCreateView, because the seek listeners fire during it and reach the
     * keyboard view through this reference.
     */
    public KeyboardThemeFragment settings;
    public ImageView mirrorButton;
    public ImageView repeatButton;
    public SeekBar gradientStartSeekBar;
    public SeekBar opacitySeekBar;
    public SeekBar gradientEndSeekBar;
    public SeekBar gradientAngleSeekBar;
    public AppTextViewMainTitle gradientStartLabel;
    public AppTextViewMainTitle opacityLabel;
    public AppTextViewMainTitle gradientEndLabel;
    public AppTextViewMainTitle gradientAngleLabel;
    public ImageView styleOneButton;
    public ImageView styleTwoButton;
    public ImageView styleThreeButton;
    public ImageView styleFourButton;
    /**
     * selectStyle shows or hides these five rows as a group, so they must be bound before
     * selectStyle first runs.
     */
    public RelativeLayout opacityRow;
    public RelativeLayout tileModeRow;
    public RelativeLayout gradientStartRow;
    public RelativeLayout gradientEndRow;
    public RelativeLayout gradientAngleRow;

    /**
     * Marks only the button whose id matches as selected, then stores the matching Shader.TileMode
     * in the static field and in the editor's working state. An id that matches neither button
     * clears both selections and leaves the tile mode unchanged, but the keyboard is still
     * redrawn.
     */
    public final void selectTileMode(int buttonId) {
        int[] ids = {2131428235, 2131428236};
        for (int index = 0; index < 2; index++) {
            int id = ids[index];
            if (buttonId == id) {
                this.rootView.findViewById(id).setSelected(true);
            } else {
                this.rootView.findViewById(id).setSelected(false);
            }
        }
        if (buttonId != 2131428235) {
            if (buttonId == 2131428236) {
                Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                KeyboardThemeFragment.tileMode = tileMode;
                CustomThemeEditor.getInstance().workingState.tileMode = tileMode;
            }
        } else {
            Shader.TileMode tileMode2 = Shader.TileMode.MIRROR;
            KeyboardThemeFragment.tileMode = tileMode2;
            CustomThemeEditor.getInstance().workingState.tileMode = tileMode2;
        }
        applyToKeyboard();
    }

    /**
     * Copies the current static values and the color list onto the keyboard view and requests a
     * redraw. Tracing the writers in this package gives this mapping: gravity gets the style
     * index, tileMode gets the mirror or repeat choice, orientation gets the gradient start value,
     * layoutMode gets the gradient end value, and alignment gets the angle value. Because the
     * statics are read on every call, the latest write from any listener wins.
     */
    public final void applyToKeyboard() {
        KeyboardThemeFragment keyboardThemeFragment = this.settings;
        MyKeyboardView keyboardView = keyboardThemeFragment.keyboardView;
        int backgroundColor = KeyboardThemeFragment.backgroundColor;
        Shader.TileMode tileMode = KeyboardThemeFragment.tileMode;
        int keyFontSize = KeyboardThemeFragment.keyFontSize;
        int labelFontSize = KeyboardThemeFragment.labelFontSize;
        int previewOffset = KeyboardThemeFragment.previewOffset;
        ArrayList<Integer> colorList = keyboardThemeFragment.colorList;
        // The gradient fields are nulled before the new values are written, and the color list is
        // turned into a fresh int array on each call.
        keyboardView.linearGradient = null;
        keyboardView.radialGradient = null;
        keyboardView.sweepGradient = null;
        KeyboardThemeStyle keyboardThemeStyle = keyboardView.theme;
        keyboardThemeStyle.gravity = backgroundColor;
        keyboardThemeStyle.tileMode = tileMode;
        keyboardThemeStyle.orientation = keyFontSize;
        keyboardThemeStyle.layoutMode = labelFontSize;
        keyboardThemeStyle.alignment = previewOffset;
        keyboardView.gradientColors = kotlin.collections.CollectionsKt.toIntArray(colorList);
        keyboardView.invalidate();
    }

    /**
     * Selects the matching style button and records its style index in the static backgroundColor
     * and in workingState.hintFontSize. It then sets which option rows are visible and redraws. An
     * id that matches none of the four buttons deselects them all, changes no state, and still
     * redraws.
     */
    public final void selectStyle(int buttonId) {
        int[] ids = {2131428201, 2131428200, 2131428202, 2131428203};
        for (int index = 0; index < 4; index++) {
            int id = ids[index];
            if (buttonId == id) {
                this.rootView.findViewById(id).setSelected(true);
            } else {
                this.rootView.findViewById(id).setSelected(false);
            }
        }
        // The nested checks test ids in this order: styleTwoButton (index 1), styleThreeButton
        // (2), styleFourButton (3), then styleOneButton (0). Any other id falls through without
        // changing anything.
        if (buttonId != 2131428200) {
            if (buttonId != 2131428202) {
                if (buttonId != 2131428203) {
                    if (buttonId == 2131428201) {
                        // Style 0 hides every option row, so none of the sliders or tile buttons
                        // can be reached while it is selected.
                        KeyboardThemeFragment.backgroundColor = 0;
                        CustomThemeEditor.getInstance().workingState.hintFontSize = 0;
                        this.opacityRow.setVisibility(View.GONE);
                        this.tileModeRow.setVisibility(View.GONE);
                        this.gradientStartRow.setVisibility(View.GONE);
                        this.gradientEndRow.setVisibility(View.GONE);
                        this.gradientAngleRow.setVisibility(View.GONE);
                    }
                } else {
                    KeyboardThemeFragment.backgroundColor = 3;
                    CustomThemeEditor.getInstance().workingState.hintFontSize = 3;
                    this.opacityRow.setVisibility(View.VISIBLE);
                    this.tileModeRow.setVisibility(View.GONE);
                    this.gradientStartRow.setVisibility(View.VISIBLE);
                    this.gradientEndRow.setVisibility(View.GONE);
                    this.gradientAngleRow.setVisibility(View.GONE);
                }
            } else {
                KeyboardThemeFragment.backgroundColor = 2;
                CustomThemeEditor.getInstance().workingState.hintFontSize = 2;
                this.opacityRow.setVisibility(View.VISIBLE);
                this.tileModeRow.setVisibility(View.GONE);
                this.gradientStartRow.setVisibility(View.VISIBLE);
                this.gradientEndRow.setVisibility(View.VISIBLE);
                this.gradientAngleRow.setVisibility(View.GONE);
            }
        } else {
            // Style 1 is the only style that shows the tile mode row and the angle row, but it
            // hides the gradient end row.
            KeyboardThemeFragment.backgroundColor = 1;
            CustomThemeEditor.getInstance().workingState.hintFontSize = 1;
            this.opacityRow.setVisibility(View.VISIBLE);
            this.tileModeRow.setVisibility(View.VISIBLE);
            this.gradientStartRow.setVisibility(View.VISIBLE);
            this.gradientEndRow.setVisibility(View.GONE);
            this.gradientAngleRow.setVisibility(View.VISIBLE);
        }
        applyToKeyboard();
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Binds the views, attaches the listeners, seeds each seek bar from the custom theme
        // editor, and finally restores the tile mode and style from the static fields.
        this.rootView = layoutInflater.inflate(2131624344, viewGroup, false);
        RelativeLayout layout = (RelativeLayout) this.rootView.findViewById(2131428808);
        this.styleOneButton = (ImageView) this.rootView.findViewById(2131428201);
        this.styleTwoButton = (ImageView) this.rootView.findViewById(2131428200);
        this.styleThreeButton = (ImageView) this.rootView.findViewById(2131428202);
        this.styleFourButton = (ImageView) this.rootView.findViewById(2131428203);
        this.styleOneButton.setOnClickListener(new StyleOneClickListener(this));
        this.styleTwoButton.setOnClickListener(new StyleTwoClickListener(this));
        this.styleThreeButton.setOnClickListener(new StyleThreeClickListener(this));
        this.styleFourButton.setOnClickListener(new StyleFourClickListener(this));
        this.opacityRow = (RelativeLayout) this.rootView.findViewById(2131428817);
        SeekBar seekBar = (SeekBar) this.rootView.findViewById(2131428904);
        this.opacitySeekBar = seekBar;
        this.opacityLabel = (AppTextViewMainTitle) this.rootView.findViewById(2131429270);
        // The listener is attached before setProgress. So a seeded value that differs from the
        // bar's current progress fires onProgressChanged, which updates the label, the shared
        // state and the keyboard at once. This is why settings must already be assigned.
        this.opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        this.opacitySeekBar.setProgress(CustomThemeEditor.getInstance().getTransparency());
        this.tileModeRow = (RelativeLayout) this.rootView.findViewById(2131428806);
        this.mirrorButton = (ImageView) this.rootView.findViewById(2131428235);
        this.repeatButton = (ImageView) this.rootView.findViewById(2131428236);
        this.mirrorButton.setOnClickListener(new TileModeMirrorClickListener(this));
        this.repeatButton.setOnClickListener(new TileModeRepeatClickListener(this));
        this.gradientStartRow = (RelativeLayout) this.rootView.findViewById(2131428807);
        SeekBar seekBar2 = (SeekBar) this.rootView.findViewById(2131428897);
        this.gradientStartSeekBar = seekBar2;
        this.gradientStartLabel = (AppTextViewMainTitle) this.rootView.findViewById(2131429273);
        this.gradientStartSeekBar.setOnSeekBarChangeListener(new GradientStartSeekListener(this));
        this.gradientStartSeekBar.setProgress(CustomThemeEditor.getInstance().getLedEffectSpeed());
        this.gradientEndRow = (RelativeLayout) this.rootView.findViewById(2131428805);
        SeekBar seekBar3 = (SeekBar) this.rootView.findViewById(2131428896);
        this.gradientEndSeekBar = seekBar3;
        this.gradientEndLabel = (AppTextViewMainTitle) this.rootView.findViewById(2131429262);
        this.gradientEndSeekBar.setOnSeekBarChangeListener(new GradientEndSeekListener(this));
        this.gradientEndSeekBar.setProgress(CustomThemeEditor.getInstance().getLedEffectColorRange());
        this.gradientAngleRow = (RelativeLayout) this.rootView.findViewById(2131428804);
        SeekBar seekBar4 = (SeekBar) this.rootView.findViewById(2131428894);
        this.gradientAngleSeekBar = seekBar4;
        this.gradientAngleLabel = (AppTextViewMainTitle) this.rootView.findViewById(2131429261);
        this.gradientAngleSeekBar.setOnSeekBarChangeListener(new GradientAngleSeekListener(this));
        this.gradientAngleSeekBar.setProgress(CustomThemeEditor.getInstance().getLedEffectAngle());
        // Restoring runs only after every row and button is bound, because selectTileMode and
        // selectStyle both use them. Each of these calls redraws the keyboard once more.
        if (KeyboardThemeFragment.tileMode == Shader.TileMode.MIRROR) {
            selectTileMode(2131428235);
        } else {
            selectTileMode(2131428236);
        }
        // The static holds the style index. Values 0 to 3 map back to the buttons as in
        // selectStyle. Any other value selects no button and leaves the rows as the layout
        // inflated them.
        int style = KeyboardThemeFragment.backgroundColor;
        if (style == 0) {
            selectStyle(2131428201);
        } else if (style != 1) {
            if (style != 2) {
                if (style == 3) {
                    selectStyle(2131428203);
                }
            } else {
                selectStyle(2131428202);
            }
        } else {
            selectStyle(2131428200);
        }
        return this.rootView;
    }
}
