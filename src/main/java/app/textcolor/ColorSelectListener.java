/*
 * Tapping a swatch opens the color picker in replace mode, so the picked color overwrites the
 * entry at this row's index.
 */
package app.textcolor;

import android.view.View;

//Manage event when user select any text color
public final class ColorSelectListener implements View.OnClickListener {
    public final TextColorAdapter adapter;
    public final int position;

    public ColorSelectListener(TextColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TextColorAdapter colorAdapter = adapter;
        int i = this.position;
        colorAdapter.showColorPicker(i, true);
    }
}
