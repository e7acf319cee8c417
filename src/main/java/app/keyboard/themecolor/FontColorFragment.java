/*
 * Shows a grid of key label color styles and a button that opens a color picker for a custom label
 * color. Picking a grid item stores its index in the static KeyboardThemeFragment.labelColor and
 * as the label color index in the CustomThemeEditor singleton, then asks the callback to redraw.
 * The static index is read back when the view is rebuilt, so the last choice stays highlighted.
 * Unlike the background color grid, choosing a label color leaves any background image untouched.
 */
package app.keyboard.themecolor;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.dispatch.KindDispatcher;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.ThemeLoader;

import keystyles.AltKeyTheme;
import keystyles.AltKeyThemeAdapter;

import ui.keyboardsettings.KeyboardThemeFragment;
import ui.keyboardsettings.ThemeAdapter;

import java.util.List;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

public final class FontColorFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Public and assigned from outside this class; both the adapter and the preset color lookups
     * read it.
     */
    public Context context;
    public View rootView;
    /**
     * Called without a null check when an item is selected, so it must be set before the user
     * picks a tile.
     */
    public KeyboardThemeFragment callback;
    public AltKeyThemeAdapter adapter;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(2131624340, container, false);
        recyclerView = rootView.findViewById(2131428741);
        rootView.findViewById(2131428238).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The color lookups use the context field. If it is null, getColor throws and the
                // catch below shows a toast.
                final Context context = FontColorFragment.this.context;
                try {
                    final ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                    colorPickerDialog.withColor(Color.GREEN);
                    // Starts on green with alpha editing off, matching the background color
                    // picker.
                    colorPickerDialog.withAlphaEnabled(false);
                    // The same fifty color resources in the same order as the background picker,
                    // so both dialogs show identical presets.
                    final int[] array = {
                            ContextCompat.getColor(context, 2131099747),
                            ContextCompat.getColor(context, 2131099758),
                            ContextCompat.getColor(context, 2131099769),
                            ContextCompat.getColor(context, 2131099780),
                            ContextCompat.getColor(context, 2131099791),
                            ContextCompat.getColor(context, 2131099793),
                            ContextCompat.getColor(context, 2131099794),
                            ContextCompat.getColor(context, 2131099795),
                            ContextCompat.getColor(context, 2131099796),
                            ContextCompat.getColor(context, 2131099748),
                            ContextCompat.getColor(context, 2131099749),
                            ContextCompat.getColor(context, 2131099750),
                            ContextCompat.getColor(context, 2131099751),
                            ContextCompat.getColor(context, 2131099752),
                            ContextCompat.getColor(context, 2131099753),
                            ContextCompat.getColor(context, 2131099754),
                            ContextCompat.getColor(context, 2131099755),
                            ContextCompat.getColor(context, 2131099756),
                            ContextCompat.getColor(context, 2131099757),
                            ContextCompat.getColor(context, 2131099759),
                            ContextCompat.getColor(context, 2131099760),
                            ContextCompat.getColor(context, 2131099761),
                            ContextCompat.getColor(context, 2131099762),
                            ContextCompat.getColor(context, 2131099763),
                            ContextCompat.getColor(context, 2131099764),
                            ContextCompat.getColor(context, 2131099765),
                            ContextCompat.getColor(context, 2131099766),
                            ContextCompat.getColor(context, 2131099767),
                            ContextCompat.getColor(context, 2131099768),
                            ContextCompat.getColor(context, 2131099770),
                            ContextCompat.getColor(context, 2131099771),
                            ContextCompat.getColor(context, 2131099772),
                            ContextCompat.getColor(context, 2131099773),
                            ContextCompat.getColor(context, 2131099774),
                            ContextCompat.getColor(context, 2131099775),
                            ContextCompat.getColor(context, 2131099776),
                            ContextCompat.getColor(context, 2131099777),
                            ContextCompat.getColor(context, 2131099778),
                            ContextCompat.getColor(context, 2131099779),
                            ContextCompat.getColor(context, 2131099781),
                            ContextCompat.getColor(context, 2131099782),
                            ContextCompat.getColor(context, 2131099783),
                            ContextCompat.getColor(context, 2131099784),
                            ContextCompat.getColor(context, 2131099785),
                            ContextCompat.getColor(context, 2131099786),
                            ContextCompat.getColor(context, 2131099787),
                            ContextCompat.getColor(context, 2131099788),
                            ContextCompat.getColor(context, 2131099789),
                            ContextCompat.getColor(context, 2131099790),
                            ContextCompat.getColor(context, 2131099792)};
                    colorPickerDialog.withPresets(array);
                    // The dialog hands its picked color to a KindDispatcher made from this
                    // fragment and the value 15.
                    colorPickerDialog.withListener(new KindDispatcher(FontColorFragment.this, 15));
                    // Shown on the fragment manager of the static AppCustomActivity.instance; a
                    // null instance ends in the catch below.
                    colorPickerDialog.show(AppCustomActivity.instance.getSupportFragmentManager(), "Font Color");

                } catch (Exception ignored) {
                    // A failing toast is swallowed too, which leaves the click with no visible
                    // effect.
                    try {
                        Toast.makeText(FontColorFragment.this.getActivity(), "Color Dialog Not Supported to your device!", Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored1) {
                    }
                }
            }
        });
        // Styles are loaded with the editor singleton's context, while the adapter uses this
        // fragment's context field.
        final List<AltKeyTheme> loadAltKeyStyles = ThemeLoader.loadAltKeyStyles(CustomThemeEditor.getInstance().context);
        this.adapter = new AltKeyThemeAdapter(this.context, loadAltKeyStyles);
        // Restores the highlight from the static labelColor.
        this.adapter.selectedPosition = KeyboardThemeFragment.labelColor;
        this.adapter.selectListener = new ThemeAdapter.ItemSelectListener() {
            @Override
            public final void onItemSelected(int i) {
                // Updates the static index first so that a rebuilt view highlights this item, then
                // stores the index in the editor and redraws.
                KeyboardThemeFragment.labelColor = i;
                CustomThemeEditor.getInstance().setKeyLabelColorIndex(i);
                callback.applyKeyboardTheme();
            }
        };
        this.getActivity();
        final int n = 5;
        // Five columns with one span each. For example, zero-based item 11 sits in row 3, column 2
        // (11 / 5 = 2, 11 % 5 = 1).
        final GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), n);
        // Every item of a FontColorSpanSizeLookup takes one span.
        layoutManager.setSpanSizeLookup(new FontColorSpanSizeLookup());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setFocusable(false);
        return this.rootView;
    }


}
