/*
 * Builds one panel of the keyboard theme editor: a grid of function-key label colour styles plus a
 * button that opens a colour picker. The grid's data comes from ThemeLoader.loadKeyBaseColors and
 * its highlighted cell from the static KeyboardThemeFragment.swipeColor. A tap writes that static,
 * passes the position to CustomThemeEditor.setFuncKeyLabelColorIndex and asks the host to
 * re-render. The picker's result does not pass back through this class; it goes to a
 * DelegateHolder built from this fragment. The public context and themeHost fields are never
 * assigned here, so whoever creates the fragment must fill them before the view is used.
 */
package app.keyboard.themecolor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.router.DelegateHolder;
import androidx.core.content.ContextCompat;
import themestyles.BackgroundColorAdapter;
import keystyles.FuncKeyLabelColorStyle;
import ui.keyboardsettings.KeyboardThemeFragment;
import ui.keyboardsettings.ThemeAdapter;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.ThemeLoader;

import java.util.List;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

/**
 * Every view and helper is rebuilt in onCreateView; the fields only hold references for the click
 * and selection callbacks created there.
 */
public final class BackgroundColorFragment2 extends Fragment {

    /**
     * Receives applyKeyboardTheme after each grid selection; the field is read when the tap
     * happens, not when the listener is built.
     */
    public KeyboardThemeFragment themeHost;
    public BackgroundColorAdapter colorAdapter;
    /**
     * Read at click time for the preset colours, and handed to BackgroundColorAdapter when the
     * view is created.
     */
    public Context context;
    public RecyclerView recyclerView;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container only supplies layout parameters.
        rootView = inflater.inflate(2131624341, container, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(2131428738);


        ((ImageView) this.rootView.findViewById(2131428239)).setOnClickListener(

                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Sized for exactly the fifty reads below, after which index is 50. One
                        // more read without growing the array throws
                        // ArrayIndexOutOfBoundsException, which the catch turns into the toast, so
                        // no dialog appears.
                        final int[] colors = new int[50];

                        // Read inside onClick, so the picker uses whatever context the field holds
                        // at the moment of the tap.
                        final Context finalContext = BackgroundColorFragment2.this.context;

                        try {
                            // The opening colour and the disabled alpha slider are fixed; they do
                            // not reflect the colour currently saved in the theme.
                            ColorPickerDialog parentColorPickDialog = new ColorPickerDialog().withColor(-16711936).withAlphaEnabled(false);

                            int index = 0;

                            // The same fifty colour ids, in the same order, appear in
                            // KeyColorFragment and TopColorClickListener; each list is a separate
                            // copy, so editing one leaves the others unchanged.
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
                            // The picked colour is routed to a DelegateHolder made from this
                            // fragment and 15. The dialog is placed on
                            // AppCustomActivity.instance's fragment manager under the tag "Bg
                            // Color", so that static must point at a live activity when the button
                            // is tapped.
                            parentColorPickDialog.withPresets(colors).withListener(

                                    new DelegateHolder(

                                            BackgroundColorFragment2.this,

                                            15
                                    )
                            ).show(
                                    AppCustomActivity.instance.getSupportFragmentManager(),

                                    "Bg Color"
                            );
                        } catch (Exception unused) {
                            // The toast has its own guard, so a failure while showing it is
                            // swallowed as well and no Exception leaves the click handler.
                            try {
                                Toast.makeText(BackgroundColorFragment2.this.getActivity(), "Color Dialog Not Supported to your device!", Toast.LENGTH_SHORT).show();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
        );


        // Reloaded on every onCreateView, and read with the editor's own context rather than this
        // fragment's.
        List<FuncKeyLabelColorStyle> mBackgroundItems = ThemeLoader.loadKeyBaseColors(CustomThemeEditor.getInstance().context);


        colorAdapter = new BackgroundColorAdapter(context, mBackgroundItems);
        // swipeColor is static, so the highlight survives recreation of this fragment;
        // KeyColorFragment sets it to -1 whenever a key style is picked, and this adapter then
        // starts at -1.
        colorAdapter.selectedPosition = (KeyboardThemeFragment.swipeColor);

        colorAdapter.selectListener = new ThemeAdapter.ItemSelectListener() {

            @Override
            public void onItemSelected(int position) {
                // The static is written first, then the editor index, then the redraw, so
                // applyKeyboardTheme runs after the new index is stored.
                KeyboardThemeFragment.swipeColor = (position);
                CustomThemeEditor.getInstance().setFuncKeyLabelColorIndex(position);
                themeHost.applyKeyboardTheme();
            }
        };


        getActivity();
        // Five columns, and BackgroundSpanLookup gives each item one span, so 12 colours lay out
        // as rows of 5, 5 and 2.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
        manager.setSpanSizeLookup(new BackgroundSpanLookup());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(colorAdapter);
        recyclerView.setFocusable(false);


        return rootView;
    }
}
