package colorsettings;

import android.widget.Toast;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

/**
 * Takes the key text colour chosen in the DiySettingsAdapter's picker dialog and applies it like the text
 * colour bar does: outside edit mode it also becomes the popup and hint colour until those have
 * been picked on their own.
 */
public final class ColorBarHintListener implements OnColorPickedListener<ColorPickerDialog> {
    public final DiySettingsAdapter adapter;

    public ColorBarHintListener(DiySettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onColorPicked(ColorPickerDialog dialog, int color) {
        Toast.makeText(adapter.activity, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardBackgroundUtils.customBackgroundSet = true;
        adapter.selectedColor = color;
        adapter.activity.selectColor(color);
        if (!AppDiyActivity.isEditMode) {
            if (!AppDiyActivity.popupColorChanged) {
                adapter.activity.setPopupTextColor(color);
            }
            if (!AppDiyActivity.hintColorChanged) {
                AppDiyActivity.applyTextColor(color);
            }
        }
    }
}
