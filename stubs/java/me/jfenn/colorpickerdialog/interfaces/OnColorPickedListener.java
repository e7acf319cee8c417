// Small replacement for ColorPickerDialog's listener, written from the project's callers: told the colour the user picked.
package me.jfenn.colorpickerdialog.interfaces;

public interface OnColorPickedListener<T> {
    void onColorPicked(T pickerView, int color);
}
