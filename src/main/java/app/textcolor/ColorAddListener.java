/*
 * Opens the color picker in insert mode at the end of the list; with three colors, the picked
 * color is inserted at index 3.
 */
package app.textcolor;

import android.view.View;

//Manage event when user select add button
public final class ColorAddListener implements View.OnClickListener {
    public final TextColorAdapter adapter;

    public ColorAddListener(TextColorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        TextColorAdapter colorAdapter = adapter;
        colorAdapter.showColorPicker(colorAdapter.colors.size(), false);
    }
}
