/*
 * Builds the key pattern panel: an opacity seek bar handled by PatternOpacityListener, a picker
 * button and colour bar handed to TopMenuColorListener and ColorSelectListener, and a five-column
 * grid of ThemeLoader.createKeyModes entries. A grid tap stores the position in the static
 * KeyboardThemeFragment.previewColor, passes it to CustomThemeEditor.setKeyPatternIndex and
 * redraws through themeHost, which the creator must set.
 */
package app.keyboard.themecolor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jack.martin.mykeyboard.myphotokeyboard.main.AppTextViewMainTitle;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views.AppColorSeekBar;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.ThemeLoader;
import app.theme2.PatternSelectionListener;
import app.theme2.ThemeAdapter;
import app.theme2.ThemeItem;
import ui.keyboardsettings.KeyboardThemeFragment;
import ui.keyboardsettings.ThemeSettings;

import java.util.List;

public final class PatternFragment extends Fragment {

    public KeyboardThemeFragment themeHost;
    public ImageView pickerButton;

    public RecyclerView recyclerView;
    public View rootView;
    public Context context;
    public AppTextViewMainTitle titleText;
    public SeekBar opacityBar;
    public AppColorSeekBar colorBar;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131624343, container, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(2131428740);

        this.titleText = rootView.findViewById(2131429163);
        this.opacityBar = rootView.findViewById(2131428938);


        this.pickerButton = rootView.findViewById(2131428153);
        this.colorBar = rootView.findViewById(2131428893);


        this.opacityBar.setOnSeekBarChangeListener(new PatternOpacityListener(PatternFragment.this));
        SeekBar seekBar = this.opacityBar;
        CustomThemeEditor.getInstance();


        // Set after titleText is found and the listener is attached, so a changed value runs
        // PatternOpacityListener at once and redraws through themeHost.
        seekBar.setProgress(CustomThemeEditor.getTransparency());
        this.pickerButton.setOnClickListener(new TopMenuColorListener(PatternFragment.this));
        this.colorBar.setOnColorChangeListener(new ColorSelectListener(PatternFragment.this));

        // This local shadows the context field, so the adapter gets the fragment's attached
        // context, not the field.
        final Context context = getContext();

        CustomThemeEditor.getInstance();
        List<ThemeItem> mKeyModes = ThemeLoader.createKeyModes();
        ThemeSettings activeSettings = CustomThemeEditor.getInstance().activeState;

        // All adapter fields are filled before setAdapter, so the grid's first layout already has
        // items, the selection and previewState.
        ThemeAdapter keyAdapter = new ThemeAdapter();
        keyAdapter.selectedPosition = KeyboardThemeFragment.previewColor;
        keyAdapter.context = (context);
        keyAdapter.items = (mKeyModes);
        keyAdapter.previewState = (activeSettings);
        keyAdapter.owner =
                new PatternSelectionListener() {

                    @Override
                    public void onPatternSelect(int position) {

                        // selectedPosition is read from this static when the grid is built, so a
                        // later rebuild highlights the newest pick.
                        KeyboardThemeFragment.previewColor = position;
                        CustomThemeEditor.getInstance().setKeyPatternIndex(position);
                        themeHost.applyKeyboardTheme();
                    }
                };

        getActivity();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
        // PatternSpanLookup gives one span per item, so ten modes fill two full rows.
        manager.setSpanSizeLookup(new PatternSpanLookup());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(keyAdapter);


        return rootView;
    }
}
