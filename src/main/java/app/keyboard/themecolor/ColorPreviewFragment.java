/*
 * Shows the theme's gradient colors in a sideways-scrolling grid above a rounded swatch that
 * previews them as one left-to-right gradient. It can also push the same colors and style values
 * onto the live keyboard view. The settings fragment's colorList is the shared source: the grid
 * adapter is given that same list object, and updatePreview reads it again on each call. Both
 * settings and context must be assigned before onCreateView runs, because they are dereferenced
 * without checks.
 */
package app.keyboard.themecolor;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ColorGridAdapter;

import app.keyboard.theme.SharedPrefs;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardView;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;

import ui.keyboardsettings.KeyboardThemeFragment;

import java.util.ArrayList;

public final class ColorPreviewFragment extends Fragment {
    public View rootView;
    public Context context;
    public KeyboardThemeFragment settings;
    public View gradientPreview;
    public RecyclerView colorGrid;

    /**
     * Rebuilds the swatch from the current colorList on every call. When applyToKeyboard is true
     * it also makes the same writes to the keyboard view as ThemeSettingsFragment.applyToKeyboard,
     * and invalidate() then requests a redraw.
     */
    public final void updatePreview(boolean applyToKeyboard) {
        KeyboardThemeFragment keyboardThemeFragment = this.settings;
        // One int array serves both the swatch and the keyboard's gradientColors, so both show the
        // same snapshot of the list.
        int[] colors = kotlin.collections.CollectionsKt.toIntArray(keyboardThemeFragment.colorList);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradientDrawable.setCornerRadius(40.0f);
        this.gradientPreview.setBackground(gradientDrawable);
        if (applyToKeyboard) {
            MyKeyboardView keyboardView = keyboardThemeFragment.keyboardView;
            int backgroundColor = KeyboardThemeFragment.backgroundColor;
            Shader.TileMode tileMode = KeyboardThemeFragment.tileMode;
            int keyFontSize = KeyboardThemeFragment.keyFontSize;
            int labelFontSize = KeyboardThemeFragment.labelFontSize;
            int previewOffset = KeyboardThemeFragment.previewOffset;
            // The three gradient fields are cleared before the theme values go in. theme.gravity
            // gets the style index 0 to 3 kept in the static backgroundColor. orientation,
            // layoutMode and alignment get the gradient start, end and angle seek values.
            keyboardView.linearGradient = null;
            keyboardView.radialGradient = null;
            keyboardView.sweepGradient = null;
            KeyboardThemeStyle keyboardThemeStyle = keyboardView.theme;
            keyboardThemeStyle.gravity = backgroundColor;
            keyboardThemeStyle.tileMode = tileMode;
            keyboardThemeStyle.orientation = keyFontSize;
            keyboardThemeStyle.layoutMode = labelFontSize;
            keyboardThemeStyle.alignment = previewOffset;
            keyboardView.gradientColors = colors;
            keyboardView.invalidate();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(2131624345, viewGroup, false);
        this.colorGrid = (RecyclerView) this.rootView.findViewById(2131428874);
        this.gradientPreview = this.rootView.findViewById(2131429293);
        // six columns, laid out horizontally
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6, 0, false);
        // Orientation 0 is RecyclerView.HORIZONTAL, so the span of 6 counts cells across the
        // vertical axis and the grid scrolls sideways.
        this.colorGrid.setLayoutManager(gridLayoutManager);
        ColorGridAdapter colorGridAdapter = new ColorGridAdapter();
        colorGridAdapter.fragment = this;
        Context context = this.context;
        colorGridAdapter.context = context;
        ArrayList<Integer> arrayList = this.settings.colorList;
        colorGridAdapter.colors = arrayList;
        // Cells are square and one sixth of the stored screenWidth, with 720 used when none is
        // stored. For example, 1080 gives 180 px cells and the default gives 120.
        int itemSize = SharedPrefs.getInt2(context, 720, "screenWidth") / 6;
        colorGridAdapter.itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        this.colorGrid.setAdapter(colorGridAdapter);
        // Passing false refreshes only the swatch, so opening the fragment leaves the keyboard
        // view unchanged.
        updatePreview(false);
        return this.rootView;
    }
}
