package colorsettings;

import android.widget.Toast;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

/**
 * Takes the background colour chosen in the ColorSettingsAdapter2's picker dialog: like the background colour
 * bar, it turns off the GIF background choice and fills the keyboard background with the colour.
 */
public final class GifColorResetListenerB implements OnColorPickedListener<ColorPickerDialog> {
    public final ColorSettingsAdapter2 adapter;

    public GifColorResetListenerB(ColorSettingsAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onColorPicked(ColorPickerDialog dialog, int color) {
        Toast.makeText(adapter.activity, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardBackgroundUtils.customBackgroundSet = true;
        adapter.currentColor = color;
        adapter.editor.putBoolean("gif_select", false);
        adapter.editor.commit();
        AppDiyActivity.applyBackgroundColor(color);
    }
}
