/*
 * Shows a grid of preset keyboard background themes and a button that opens a color picker for a
 * custom background color. Picking a grid item turns off any background image in the shared
 * CustomThemeEditor singleton and hides the image fragment's static options panel. It then records
 * the index in the static KeyboardThemeFragment.keyColor, stores it as the editor's background
 * index, and asks the callback to redraw the keyboard. Because keyColor is static, it outlives
 * this view and is read back when the view is rebuilt to restore the highlighted item.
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.dispatch.TypedHolder;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.ThemeLoader;

import thumbnails.ImageItem;
import thumbnails.ThumbnailAdapter;

import ui.keyboardsettings.KeyboardThemeFragment;
import ui.keyboardsettings.ThemeAdapter;

import java.util.List;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

/**
 * Takes its context and callback at construction. The no-argument constructor leaves both null:
 * the color button then falls into its catch block, and the item listener skips the redraw.
 */
public final class BackgroundColorFragment extends Fragment {

    public final Context context;
    public ThumbnailAdapter adapter;
    public final KeyboardThemeFragment callback;
    public RecyclerView recyclerView;
    public View rootView;

    /**
     * The platform recreates fragments through this constructor, so a recreated instance has a
     * null context and a null callback.
     */
    public BackgroundColorFragment() {
        this(null, null);
    }

    public BackgroundColorFragment(KeyboardThemeFragment callback, Context context) {
        this.context = context;
        this.callback = callback;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned view itself.
        final View inflate = inflater.inflate(2131624338, container, false);
        this.rootView = inflate;
        this.recyclerView = inflate.findViewById(2131428737);
        inflate.findViewById(2131428237).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The color lookups use the context given at construction, not getActivity(). When
                // that context is null, ContextCompat.getColor throws and the catch below shows
                // the toast instead.
                final Context context = BackgroundColorFragment.this.context;
                try {
                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                    // The picker starts on green with alpha editing turned off, so a chosen
                    // background color is opaque.
                    colorPickerDialog.withColor(Color.GREEN);
                    colorPickerDialog.withAlphaEnabled(false);
                    // Fifty color resources are read in this order and become the dialog's preset
                    // swatches; reordering the list reorders the swatches.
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
                    // The dialog hands the picked color to this listener, built from this fragment
                    // and the value 13.
                    colorPickerDialog.withListener(new TypedHolder(BackgroundColorFragment.this, 13));
                    // The dialog is shown on the fragment manager of the static
                    // AppCustomActivity.instance rather than this fragment's own. If that instance
                    // is null, the exception ends in the catch below.
                    colorPickerDialog.show(AppCustomActivity.instance.getSupportFragmentManager(), "Bg Color");
                } catch (Exception ignored) {
                    // Any failure while building or showing the dialog ends here. A failing toast,
                    // for example with no attached activity, is swallowed as well.
                    try {
                        Toast.makeText(BackgroundColorFragment.this.getActivity(), "Color Dialog Not Supported to your device!", Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored1) {
                    }
                }
            }
        });
        final FragmentActivity activity2 = this.getActivity();
        // Theme items are loaded with the editor singleton's context, not this fragment's.
        final List<ImageItem> loadBackgroundThemes = ThemeLoader.loadBackgroundThemes(CustomThemeEditor.getInstance().context);
        final ThumbnailAdapter adapter = new ThumbnailAdapter(activity2, loadBackgroundThemes, 0);
        // Restores the highlight from the static keyColor, so a rebuilt view shows the last pick.
        adapter.selectedPosition = KeyboardThemeFragment.keyColor;
        this.adapter = adapter;
        adapter.selectListener = new ThemeAdapter.ItemSelectListener() {
            @Override
            public final void onItemSelected(int i) {
                // Choosing a color tile switches the editor away from an image background and
                // clears the appearance loaded flag before the new index is stored.
                CustomThemeEditor.getInstance().setHasImage(false);
                CustomThemeEditor.getInstance().workingState.appearanceSettings.loaded = false;
                try {
                    // optionsPanel is a static view owned by BackgroundImageFragment and stays
                    // null until that fragment builds its view, which is why a failure here is
                    // ignored.
                    BackgroundImageFragment.optionsPanel.setVisibility(View.GONE);
                } catch (Exception ignored) {
                }
                KeyboardThemeFragment.keyColor = i;
                CustomThemeEditor.getInstance().setBackgroundIndex(i);
                // callback is null when the fragment came from the no-argument constructor. The
                // index is still saved; only the redraw is skipped.
                if (callback != null) {
                    callback.applyKeyboardTheme();
                }
            }
        };
        this.getActivity();
        final int n = 5;
        // Five columns with one span per item give five tiles per row. For example, zero-based
        // item 6 lands in row 2, column 2 (6 / 5 = 1, 6 % 5 = 1).
        final GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), n);
        // Every item of a ColorSpanSizeLookup takes one span.
        layoutManager.setSpanSizeLookup(new ColorSpanSizeLookup());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setFocusable(false);
        return this.rootView;
    }

}
