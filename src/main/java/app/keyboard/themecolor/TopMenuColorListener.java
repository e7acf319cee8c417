/*
 * Opens a color picker for the keyboard's top menu color when its view is clicked. The dialog
 * starts on green with alpha selection turned off. It offers fifty preset swatches, each read from
 * a color resource through the pattern fragment's context. The chosen result goes to a TypedHolder
 * built around the pattern fragment.
 */
package app.keyboard.themecolor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.dispatch.TypedHolder;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

public final class TopMenuColorListener implements View.OnClickListener {
    public final PatternFragment owner;

    public TopMenuColorListener(PatternFragment patternFragment) {
        this.owner = patternFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A new dialog and a new preset array are built on every click, so nothing carries over
        // from one opening to the next.
        ColorPickerDialog dialog = new ColorPickerDialog();
        // The array holds exactly fifty presets, and each index from 0 to 49 is assigned below. An
        // index left unset would keep the int default of 0.
        int[] mData = new int[50];
        PatternFragment patternFragment = this.owner;
        dialog.withColor(Color.GREEN);
        dialog.withAlphaEnabled(false);
        // The pattern fragment's context must be non-null here. ContextCompat.getColor resolves
        // each resource against that context's current theme and configuration.
        Context context = patternFragment.context;
        mData[0] = ContextCompat.getColor(context, 2131099747);
        mData[1] = ContextCompat.getColor(context, 2131099758);
        mData[2] = ContextCompat.getColor(context, 2131099769);
        mData[3] = ContextCompat.getColor(context, 2131099780);
        mData[4] = ContextCompat.getColor(context, 2131099791);
        mData[5] = ContextCompat.getColor(context, 2131099793);
        mData[6] = ContextCompat.getColor(context, 2131099794);
        mData[7] = ContextCompat.getColor(context, 2131099795);
        mData[8] = ContextCompat.getColor(context, 2131099796);
        // The resource ids are not assigned in numeric order, so the order of the swatches comes
        // from these assignments, not from the ids.
        mData[9] = ContextCompat.getColor(context, 2131099748);
        mData[10] = ContextCompat.getColor(context, 2131099749);
        mData[11] = ContextCompat.getColor(context, 2131099750);
        mData[12] = ContextCompat.getColor(context, 2131099751);
        mData[13] = ContextCompat.getColor(context, 2131099752);
        mData[14] = ContextCompat.getColor(context, 2131099753);
        mData[15] = ContextCompat.getColor(context, 2131099754);
        mData[16] = ContextCompat.getColor(context, 2131099755);
        mData[17] = ContextCompat.getColor(context, 2131099756);
        mData[18] = ContextCompat.getColor(context, 2131099757);
        mData[19] = ContextCompat.getColor(context, 2131099759);
        mData[20] = ContextCompat.getColor(context, 2131099760);
        mData[21] = ContextCompat.getColor(context, 2131099761);
        mData[22] = ContextCompat.getColor(context, 2131099762);
        mData[23] = ContextCompat.getColor(context, 2131099763);
        mData[24] = ContextCompat.getColor(context, 2131099764);
        mData[25] = ContextCompat.getColor(context, 2131099765);
        mData[26] = ContextCompat.getColor(context, 2131099766);
        mData[27] = ContextCompat.getColor(context, 2131099767);
        mData[28] = ContextCompat.getColor(context, 2131099768);
        mData[29] = ContextCompat.getColor(context, 2131099770);
        mData[30] = ContextCompat.getColor(context, 2131099771);
        mData[31] = ContextCompat.getColor(context, 2131099772);
        mData[32] = ContextCompat.getColor(context, 2131099773);
        mData[33] = ContextCompat.getColor(context, 2131099774);
        mData[34] = ContextCompat.getColor(context, 2131099775);
        mData[35] = ContextCompat.getColor(context, 2131099776);
        mData[36] = ContextCompat.getColor(context, 2131099777);
        mData[37] = ContextCompat.getColor(context, 2131099778);
        mData[38] = ContextCompat.getColor(context, 2131099779);
        mData[39] = ContextCompat.getColor(context, 2131099781);
        mData[40] = ContextCompat.getColor(context, 2131099782);
        mData[41] = ContextCompat.getColor(context, 2131099783);
        mData[42] = ContextCompat.getColor(context, 2131099784);
        mData[43] = ContextCompat.getColor(context, 2131099785);
        mData[44] = ContextCompat.getColor(context, 2131099786);
        mData[45] = ContextCompat.getColor(context, 2131099787);
        mData[46] = ContextCompat.getColor(context, 2131099788);
        mData[47] = ContextCompat.getColor(context, 2131099789);
        mData[48] = ContextCompat.getColor(context, 2131099790);
        mData[49] = ContextCompat.getColor(context, 2131099792);
        dialog.withPresets(mData);
        // The holder is given the pattern fragment and 14.
        dialog.withListener(new TypedHolder(patternFragment, 14));
        // The dialog is shown under the tag "Top Menu Color" through the fragment manager of the
        // static AppCustomActivity.instance, which must be non-null when the click happens.
        dialog.show(AppCustomActivity.instance.getSupportFragmentManager(), "Top Menu Color");
    }
}
