package colorsettings;

import android.widget.Toast;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

/**
 * Takes the background colour chosen in the ColorSettingsAdapter's picker dialog: like the background colour
 * bar, it turns off the GIF background choice and fills the keyboard background with the colour.
 */
public final class GifColorResetListener implements OnColorPickedListener<ColorPickerDialog> {
    public final ColorSettingsAdapter adapter;

    public GifColorResetListener(ColorSettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onColorPicked(ColorPickerDialog dialog, int color) {
        Toast.makeText(adapter.activity, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardBackgroundUtils.customBackgroundSet = true;
        adapter.selectedColor = color;
        adapter.prefsEditor.putBoolean("gif_select", false);
        adapter.prefsEditor.commit();
        AppDiyActivity.applyBackgroundColor(color);
    }
}
