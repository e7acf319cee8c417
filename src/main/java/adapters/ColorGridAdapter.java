/*
 * Drawing is done in code: each row is a padded RelativeLayout holding an oval swatch with a white
 * outline. A click reads the holder's current position, opens a colour picker with 24 fully
 * saturated hue presets and no alpha, then writes the picked colour back into colors at that
 * index, redraws the row and asks the fragment to refresh its preview. The picker is shown through
 * the fragment's child fragment manager, so fragment must be set before any tap.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.keyboard.themecolor.ColorPreviewFragment;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

/**
 * Grid of the LED effect colours of the custom theme. colors is the same list object as the
 * editor's colour list, so a colour changed here is changed there; a tap opens the colour picker
 * for that entry and the new colour goes straight to the keyboard preview.
 */
public final class ColorGridAdapter extends RecyclerView.Adapter<ColorGridAdapter.ColorHolder> {
    public ColorPreviewFragment fragment;
    public Context context;
    public ArrayList<Integer> colors;
    public RelativeLayout.LayoutParams itemLayoutParams;

    public static final class ColorHolder extends RecyclerView.ViewHolder {
        public final View swatch;

        public ColorHolder(View itemView, View swatch) {
            super(itemView);
            this.swatch = swatch;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid rather than an exception.
        return colors == null ? 0 : colors.size();
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout root = new RelativeLayout(parent.getContext());
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View swatch = new View(parent.getContext());
        int pad = (int) (4 * parent.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // Without itemLayoutParams the swatch keeps default params; a copy is made so rows do not
        // share one params object.
        if (itemLayoutParams != null) {
            swatch.setLayoutParams(new RelativeLayout.LayoutParams(itemLayoutParams));
        }
        root.addView(swatch);
        return new ColorHolder(root, swatch);
    }

    @Override
    public void onBindViewHolder(final ColorHolder holder, int position) {
        // A new drawable on each bind, because the colour is set on the drawable itself.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(colors.get(position));
        // Stroke width is 2 raw pixels.
        shape.setStroke(2, Color.WHITE);
        holder.swatch.setBackground(shape);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, because the bound position can go stale
                // after changes; -1 means the row is no longer bound, so the click is ignored.
                final int index = holder.getAdapterPosition();
                if (index < 0 || index >= colors.size()) {
                    return;
                }
                int[] presets = new int[24];
                for (int i = 0; i < presets.length; i++) {
                    // The hue steps by 360/24 = 15 degrees: i = 1 gives 15, i = 23 gives 345, all
                    // at full saturation and value.
                    presets[i] = Color.HSVToColor(new float[]{i * 360f / presets.length, 1f, 1f});
                }
                new ColorPickerDialog().withColor(colors.get(index)).withAlphaEnabled(false).withPresets(presets)
                        .withListener(new OnColorPickedListener<ColorPickerDialog>() {
                            @Override
                            public void onColorPicked(ColorPickerDialog pickerView, int color) {
                                // Changes the shared list in place, so the editor sees the new
                                // colour without a copy.
                                colors.set(index, color);
                                // Only this row is rebound, which redraws its swatch with the new
                                // colour.
                                notifyItemChanged(index);
                                if (fragment != null) {
                                    fragment.updatePreview(true);
                                }
                            }
                        })
                        .show(fragment.getChildFragmentManager(), "Led Color");
            }
        });
    }
}
