/*
 * Builds the key colour panel of the theme editor: a grid of key styles from
 * ThemeLoader.loadKeyStyles, a seek bar, a colour seek bar and two buttons that open colour
 * pickers. KeyAlphaListener, KeyColorChangeListener and TopColorClickListener each receive this
 * fragment and read its public fields when they fire. The second button's inline picker routes its
 * result to a KindRouter. Grid taps update the static KeyboardThemeFragment.hintColor, clear
 * swipeColor shared with BackgroundColorFragment2, and pass the index to CustomThemeEditor. The
 * context and themeHost fields are never assigned here.
 */
package app.keyboard.themecolor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.KindRouter;
import androidx.core.content.ContextCompat;
import jack.martin.mykeyboard.myphotokeyboard.main.AppTextViewMainTitle;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppColorSeekBar;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.ThemeLoader;
import keystyles.BubbleDimens;
import thumbnails.ThumbnailAdapter;
import ui.keyboardsettings.KeyboardThemeFragment;
import ui.keyboardsettings.ThemeAdapter;

import java.util.List;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

/**
 * View fields are public because the separate listener classes read them back through their owner
 * reference: titleText and themeHost in KeyAlphaListener, colorBar and themeHost in
 * KeyColorChangeListener, context in TopColorClickListener.
 */
public final class KeyColorFragment extends Fragment {

    public ThumbnailAdapter colorAdapter;
    public AppColorSeekBar colorBar;
    public Context context;
    public ImageView pickerButton;

    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Its progress is written into the editor's working state by KeyAlphaListener, not by this
     * class.
     */
    public SeekBar alphaBar;
    public AppTextViewMainTitle titleText;
    public KeyboardThemeFragment themeHost;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the fragment manager places the returned view into
        // container.
        rootView = inflater.inflate(2131624342, container, false);
        this.recyclerView = this.rootView.findViewById(2131428739);

        // All views are looked up before any listener is installed, because setProgress below may
        // already call KeyAlphaListener, which writes titleText.
        this.titleText = this.rootView.findViewById(2131429182);
        this.alphaBar = this.rootView.findViewById(2131428939);
        this.pickerButton = this.rootView.findViewById(2131428280);
        this.colorBar = this.rootView.findViewById(2131428908);




        this.alphaBar.setOnSeekBarChangeListener(new KeyAlphaListener(
                KeyColorFragment.this));
        SeekBar seekBar = this.alphaBar;
        CustomThemeEditor.getInstance();

        // SeekBar notifies its listener when setProgress changes the value. This line can
        // therefore already run KeyAlphaListener, storing the value in the working state and
        // calling themeHost.applyKeyboardTheme, so themeHost must be set before onCreateView. A
        // value outside the bar's range is clamped by SeekBar.
        seekBar.setProgress(CustomThemeManager.getInstance().getCurrentTopTransparency());
        // Both listener classes keep a reference to this fragment and read its fields when they
        // fire, not now.
        this.pickerButton.setOnClickListener(new TopColorClickListener(

                KeyColorFragment.this));
        this.colorBar.setOnColorChangeListener(new KeyColorChangeListener(
                KeyColorFragment.this));


        ((ImageView) this.rootView.findViewById(2131428240)).setOnClickListener(

                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Exactly filled: the fifty reads below leave index at 50, and an extra
                        // read overflows into the catch and the toast.
                        final int[] colors = new int[50];

                        final Context finalContext = KeyColorFragment.this.context;

                        try {
                            ColorPickerDialog parentColorPickDialog = new ColorPickerDialog().withColor(-16711936).withAlphaEnabled(false);

                            int index = 0;

                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099747));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099758));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099769));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099780));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099791));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099793));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099794));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099795));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099796));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099748));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099749));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099750));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099751));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099752));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099753));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099754));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099755));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099756));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099757));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099759));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099760));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099761));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099762));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099763));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099764));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099765));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099766));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099767));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099768));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099770));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099771));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099772));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099773));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099774));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099775));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099776));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099777));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099778));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099779));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099781));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099782));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099783));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099784));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099785));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099786));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099787));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099788));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099789));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099790));
                            colors[index++] = (ContextCompat.getColor(finalContext, 2131099792));
                            // The chosen colour goes to a KindRouter built from this fragment and
                            // 12; the dialog is hosted by AppCustomActivity.instance under the tag
                            // "Key Color".
                            parentColorPickDialog.withPresets(colors).withListener(
                                    new KindRouter(
                                            KeyColorFragment.this,
                                            12
                                    )
                            ).show(
                                    AppCustomActivity.instance.getSupportFragmentManager(),
                                    "Key Color"
                            );
                        } catch (Exception unused) {
                            // Guarded separately, so a failing toast cannot throw out of the
                            // click.
                            try {
                                Toast.makeText(KeyColorFragment.this.getActivity(), "Color Dialog Not Supported to your device!", Toast.LENGTH_SHORT).show();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
        );

        // The adapter receives the activity, while the picker above uses the context field; the
        // two need not be the same object.
        final FragmentActivity parentActivity = getActivity();

        // Reloaded on each onCreateView with the editor's context.
        List<BubbleDimens> mKeyItems = ThemeLoader.loadKeyStyles(CustomThemeEditor.getInstance().context);


        colorAdapter = new ThumbnailAdapter(parentActivity, mKeyItems, 1);
        // The highlight is restored from the static hintColor, which outlives this fragment.
        colorAdapter.selectedPosition = (KeyboardThemeFragment.hintColor);

        colorAdapter.selectListener = new ThemeAdapter.ItemSelectListener() {

            @Override
            public void onItemSelected(int position) {
                // Setting swipeColor to -1 means BackgroundColorFragment2 next builds its grid
                // with selectedPosition -1 instead of the last background pick. Both statics are
                // written before setKeyColorIndex and the redraw, so those run with the new choice
                // stored.
                KeyboardThemeFragment.hintColor = position;
                KeyboardThemeFragment.swipeColor = -1;
                CustomThemeEditor.getInstance().setKeyColorIndex(position);
                themeHost.applyKeyboardTheme();
            }
        };

        getActivity();
        // Five columns, with one span per item from KeySpanLookup: zero-based position 7 sits in
        // the second row, third column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
        manager.setSpanSizeLookup(new KeySpanLookup());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(colorAdapter);
        recyclerView.setFocusable(false);


        return rootView;
    }
}
