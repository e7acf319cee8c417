/*
 * Opens a colour picker with fifty preset swatches when KeyColorFragment's picker button is
 * tapped. The presets are read from colour resources through the owner's context at the moment of
 * the click. The chosen colour is handed to a MultiCallback built from the owner and 17. The
 * dialog is shown on AppCustomActivity.instance's fragment manager, so that static must be set.
 */
package app.keyboard.themecolor;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import adapters.MultiCallback;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

/**
 * Holds no state beyond the owner, so each click builds a fresh dialog and a fresh preset array.
 */
public final class TopColorClickListener implements View.OnClickListener {
    public final KeyColorFragment owner;


    public TopColorClickListener(KeyColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {


        // Exactly fifty slots for the fifty reads below; index ends at 50.
        final int[] colors = new int[50];


        // Unlike the inline pickers in KeyColorFragment and BackgroundColorFragment2, nothing here
        // is inside a try, so an exception from the preset reads or from show() leaves onClick and
        // reaches the view's click dispatch.
        ColorPickerDialog parentColorPickDialog = new ColorPickerDialog().withColor(-16711936).withAlphaEnabled(false);

        // Read from the owner on each click, so a context assigned to KeyColorFragment after this
        // listener was built is still picked up.
        final Context context = owner.context;

        int index = 0;

        // The same ids in the same order as the lists in KeyColorFragment and
        // BackgroundColorFragment2; each list is its own copy.
        colors[index++] = (ContextCompat.getColor(context, 2131099747));
        colors[index++] = (ContextCompat.getColor(context, 2131099758));
        colors[index++] = (ContextCompat.getColor(context, 2131099769));
        colors[index++] = (ContextCompat.getColor(context, 2131099780));
        colors[index++] = (ContextCompat.getColor(context, 2131099791));
        colors[index++] = (ContextCompat.getColor(context, 2131099793));
        colors[index++] = (ContextCompat.getColor(context, 2131099794));
        colors[index++] = (ContextCompat.getColor(context, 2131099795));
        colors[index++] = (ContextCompat.getColor(context, 2131099796));
        colors[index++] = (ContextCompat.getColor(context, 2131099748));
        colors[index++] = (ContextCompat.getColor(context, 2131099749));
        colors[index++] = (ContextCompat.getColor(context, 2131099750));
        colors[index++] = (ContextCompat.getColor(context, 2131099751));
        colors[index++] = (ContextCompat.getColor(context, 2131099752));
        colors[index++] = (ContextCompat.getColor(context, 2131099753));
        colors[index++] = (ContextCompat.getColor(context, 2131099754));
        colors[index++] = (ContextCompat.getColor(context, 2131099755));
        colors[index++] = (ContextCompat.getColor(context, 2131099756));
        colors[index++] = (ContextCompat.getColor(context, 2131099757));
        colors[index++] = (ContextCompat.getColor(context, 2131099759));
        colors[index++] = (ContextCompat.getColor(context, 2131099760));
        colors[index++] = (ContextCompat.getColor(context, 2131099761));
        colors[index++] = (ContextCompat.getColor(context, 2131099762));
        colors[index++] = (ContextCompat.getColor(context, 2131099763));
        colors[index++] = (ContextCompat.getColor(context, 2131099764));
        colors[index++] = (ContextCompat.getColor(context, 2131099765));
        colors[index++] = (ContextCompat.getColor(context, 2131099766));
        colors[index++] = (ContextCompat.getColor(context, 2131099767));
        colors[index++] = (ContextCompat.getColor(context, 2131099768));
        colors[index++] = (ContextCompat.getColor(context, 2131099770));
        colors[index++] = (ContextCompat.getColor(context, 2131099771));
        colors[index++] = (ContextCompat.getColor(context, 2131099772));
        colors[index++] = (ContextCompat.getColor(context, 2131099773));
        colors[index++] = (ContextCompat.getColor(context, 2131099774));
        colors[index++] = (ContextCompat.getColor(context, 2131099775));
        colors[index++] = (ContextCompat.getColor(context, 2131099776));
        colors[index++] = (ContextCompat.getColor(context, 2131099777));
        colors[index++] = (ContextCompat.getColor(context, 2131099778));
        colors[index++] = (ContextCompat.getColor(context, 2131099779));
        colors[index++] = (ContextCompat.getColor(context, 2131099781));
        colors[index++] = (ContextCompat.getColor(context, 2131099782));
        colors[index++] = (ContextCompat.getColor(context, 2131099783));
        colors[index++] = (ContextCompat.getColor(context, 2131099784));
        colors[index++] = (ContextCompat.getColor(context, 2131099785));
        colors[index++] = (ContextCompat.getColor(context, 2131099786));
        colors[index++] = (ContextCompat.getColor(context, 2131099787));
        colors[index++] = (ContextCompat.getColor(context, 2131099788));
        colors[index++] = (ContextCompat.getColor(context, 2131099789));
        colors[index++] = (ContextCompat.getColor(context, 2131099790));
        colors[index++] = (ContextCompat.getColor(context, 2131099792));
        // The tag "Top Color" identifies the dialog in the activity's fragment manager; the owner
        // fragment's own child manager is not used.
        parentColorPickDialog.withPresets(colors).withListener(
                new MultiCallback(
                        owner,
                        17
                )
        ).show(
                AppCustomActivity.instance.getSupportFragmentManager(),
                "Top Color"
        );
    }
}
