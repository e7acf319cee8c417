// Small replacement for ColorPickerDialog, written from the project's callers: shows the preset colours as swatches and reports the one tapped.
package me.jfenn.colorpickerdialog.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class ColorPickerDialog extends DialogFragment {
    private static final int COLUMNS = 5;

    private int color = Color.BLACK;
    private boolean alphaEnabled = true;
    private int[] presets = new int[0];
    private OnColorPickedListener<? super ColorPickerDialog> listener;

    public ColorPickerDialog() {
    }

    /** The colour marked as current when the dialog opens. */
    public ColorPickerDialog withColor(int color) {
        this.color = color;
        return this;
    }

    /** With alpha off, every reported colour is opaque. */
    public ColorPickerDialog withAlphaEnabled(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
        return this;
    }

    public ColorPickerDialog withPresets(int... presets) {
        this.presets = presets;
        return this;
    }

    public ColorPickerDialog withListener(OnColorPickedListener<? super ColorPickerDialog> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds only a grid of preset swatches plus a cancel button, and a tap reports its colour at
     * once; the library's dialog also offers free colour pickers and a confirm button. With no
     * presets, the grid is empty.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (6 * density);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        for (final int preset : presets) {
            View swatch = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(preset);
            if (preset == color) {
                shape.setStroke((int) (3 * density), Color.DKGRAY);
            }
            swatch.setBackground(shape);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(preset);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid);
        return new AlertDialog.Builder(context)
                .setView(scroll)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void pick(int picked) {
        color = alphaEnabled ? picked : (picked | 0xFF000000);
        if (listener != null) {
            listener.onColorPicked(this, color);
        }
        dismiss();
    }
}
