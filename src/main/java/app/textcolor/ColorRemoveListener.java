/*
 * Deletes one color from the adapter's list and saves the remaining colors, but never empties the
 * list.
 */
package app.textcolor;

import android.view.View;
import android.widget.Toast;

import com.android.inputmethod.latin.KeyboardService;

import jack.martin.mykeyboard.myphotokeyboard.text_sticker.FontPreferences;

//Manage event when user remove any text color from list
public final class ColorRemoveListener implements View.OnClickListener {
    public final TextColorAdapter adapter;
    /**
     * Index bound at bind time; notifyDataSetChanged rebinds every row, so later listeners get the
     * shifted indices.
     */
    public final int position;

    public ColorRemoveListener(TextColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TextColorAdapter colorAdapter = adapter;
        // At least one color must remain; with only one left, just the toast is shown.
        if (colorAdapter.colors.size() > 1) {
            // remove(int) drops the entry by index, not by value.
            colorAdapter.colors.remove(this.position);
            FontPreferences.saveStringList(colorAdapter.colors, "altextcolor", colorAdapter.editor);
            KeyboardService.y = true;
            colorAdapter.notifyDataSetChanged();
            return;
        }
        Toast.makeText(colorAdapter.activity, "Minimum 1 color required!", Toast.LENGTH_SHORT).show();
    }
}
