/*
 * Takes the picked color and stores it in the adapter's list as a #RRGGBB string. It then saves
 * the list under "altextcolor", sets KeyboardService.y and rebinds the rows.
 */
package app.textcolor;

import android.widget.Toast;

import com.android.inputmethod.latin.KeyboardService;

import jack.martin.mykeyboard.myphotokeyboard.text_sticker.FontPreferences;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

//Manage event when user pick any color (use by TextColorAdapter to enable custom text color)
public final class ColorPickedListener implements OnColorPickedListener {
    public final TextColorAdapter adapter;
    /**
     * true overwrites the entry at position; false inserts before it, and position may equal the
     * list size to append.
     */
    public final boolean replace;
    public final int position;

    public ColorPickedListener(TextColorAdapter adapter, boolean replace, int position) {
        this.adapter = adapter;
        this.replace = replace;
        this.position = position;
    }

    @Override
    public final void onColorPicked(Object obj, int color) {
        ColorPickerDialog cpd = (ColorPickerDialog) obj;
        TextColorAdapter colorAdapter = adapter;
        Toast.makeText(colorAdapter.activity, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        // Masks off alpha and zero-pads to six hex digits, so 0xFF0000FF gives "#0000FF", a string
        // that Color.parseColor reads back during binding.
        String hex = String.format("#%06X", Integer.valueOf(color & 0xffffff));
        if (this.replace) {
            colorAdapter.colors.set(this.position, hex);
        } else {
            colorAdapter.colors.add(this.position, hex);
        }
        FontPreferences.saveStringList(colorAdapter.colors, "altextcolor", colorAdapter.editor);
        KeyboardService.y = true;
        colorAdapter.notifyDataSetChanged();
    }
}
